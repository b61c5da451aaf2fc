/*
 * Runs one of many small jobs on the thread that calls run. The job is picked by an integer kind
 * fixed at construction, and the branch casts the stored target to the type that job needs, so a
 * kind paired with the wrong target fails with ClassCastException. The jobs include showing the
 * soft keyboard and reporting ad-load failure or completion to remote callbacks. Others run one
 * frame of edge auto-scrolling that posts itself again, fade an animator out, and trim a disk
 * cache and a bitmap cache. One job reads invalidated Room tables, and the default adds an
 * animated overlay view. Besides kind and target, the class holds no state; each branch reads and
 * changes objects reached from its target.
 */
package app.support;

import ads.AdCompleteHolder;
import ads.AdErrorCallback;
import ads.AdEventHolder;
import ads.AdListenerHolder;
import ads.RoomSqlQuery;

import actions.PendingAction;

import api.LogSink;

import app.media.MediaDiscoverer;
import app.media.MagnetTriggerDetector;
import app.media.VideoPlayer;

import autoscroll.EdgeScroller;
import autoscroll.ScrollHelper;
import autoscroll.ScrollerState;

import base.AppCompatBase;

import cache.BitmapLruCache;
import diskcache.CacheEntry;
import diskcache.DiskLruCache;

import check.TypeErrors;

import collection.MapIterator;

import common.DialogHolder;
import common.ErrorResult;

import config.ConfigHolder;
import config.ResourceHelper;

import connection.ClientConfig;
import connection.ConnectionHolder;
import connection.ConnectionManager;

import core.ActionHolder;

import db.ObserverWrapper;
import db.RoomDatabaseHolder;

import holders.ContextHolder;

import overlay.AnimatedViewHolder;

import recycler.DefaultItemAnimator;
import recycler.ValueAnimatorHolder;
import recycler.ViewHolderSource;

import scroll.ScrollTrigger;

import services.ServiceHolder;
import services.StreamLoader;

import sqlite.ConfigurationBuilder;

import viewcompat.ViewCompatPost;
import compat.view.ViewCompatUtil;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.internal.ads.R9;
import com.google.android.gms.internal.ads.s8;
import com.google.android.gms.internal.ads.sb;

import widget.TouchTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

public final class TaskRunner implements Runnable {
   /**
    * Chooses the branch in run: 0 through 28 each have a case, and any other value, including a
    * negative one, runs the overlay branch.
    */
   public final int kind;
   /**
    * The object the chosen branch casts and works on; its runtime type must match what that kind's
    * case expects.
    */
   public final Object target;

   /**
    * Fixes the kind at 17 and keeps only the context holder; the config argument is not stored.
    */
   public TaskRunner(ClientConfig config, ContextHolder contextHolder) {
      this.kind = 17;
      this.target = contextHolder;
   }

   public TaskRunner(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Brings the disk cache back within both its byte limit and its entry limit. It returns early
    * when both already hold. Otherwise it first deletes files queued for deletion, then evicts map
    * entries under the main lock until the limits are met.
    */
   private final void trimCache() {
      DiskLruCache cache = (DiskLruCache)this.target;
      // The byte size is read outside any lock, while the entry count is read under cache.lock,
      // the same lock the eviction loop below holds.
      long currentSize = cache.currentSize.get();
      if (currentSize <= cache.maxSize) {
         int entryCount;
         synchronized(cache.lock) {
            entryCount = cache.entries.size();
         }

         // Either limit alone triggers trimming. Example: 80 bytes against a maximum of 100, but
         // 501 entries against maxEntries 500, still falls through to trimming.
         if (entryCount <= cache.maxEntries) {
            return;
         }
      }

      // Queued deletes are retried first. An entry leaves the queue, and its size is subtracted,
      // only when its file existed and the delete succeeded, so a file that fails to delete stays
      // queued for the next trim.
      synchronized(cache.pendingDeletesLock) {
         Iterator pendingIterator = cache.pendingDeletes.listIterator();

         while(pendingIterator.hasNext()) {
            CacheEntry entry = (CacheEntry)pendingIterator.next();
            // Null entries are skipped and stay in the list.
            if (entry != null) {
               File file = entry.getFile();
               if (file.exists() && file.delete()) {
                  cache.currentSize.getAndAdd(-entry.getSize());
                  pendingIterator.remove();
               }
            }
         }
      }

      synchronized(cache.lock) {
         // Each pass evicts whichever entry comes first in the map's iteration order. The loop
         // ends once cache.remove lowers the size or the count below the limit, or when nothing
         // more can be evicted; a later trim tries again.
         while(cache.currentSize.get() > cache.maxSize || cache.entries.size() > cache.maxEntries) {
            try {
               cache.remove((String)((Map.Entry)cache.entries.entrySet().iterator().next()).getKey());
            } catch (IllegalStateException | NoSuchElementException e) {
               break;
            }
         }
      }
   }

   /**
    * Reads the table ids Room has marked invalidated while holding the read side of the database's
    * close lock. It does nothing unless the tracker is initialized, a refresh is pending and the
    * writable connection is outside a transaction. With write-ahead logging, the read and its
    * cleanup run inside a transaction of their own.
    */
   private final void refreshInvalidatedTables() {
      RoomDatabaseHolder tracker = (RoomDatabaseHolder)this.target;
      Lock closeLock = tracker.database.closeLock.readLock();
      Set invalidatedIds = null;

      try {
         closeLock.lock();
         if (!tracker.ensureInitialized()) {
            return;
         }

         // compareAndSet both checks and clears the pending flag, so only one run consumes each
         // true value of the flag.
         if (!tracker.pendingRefresh.compareAndSet(true, false)) {
            return;
         }

         // The flag was already cleared above, so a run that stops here because a transaction is
         // open does not refresh.
         if (((SQLiteDatabase)tracker.database.openHelper.getWritableDatabase().database).inTransaction()) {
            return;
         }

         if (!tracker.database.writeAheadLoggingEnabled) {
            invalidatedIds = this.readInvalidatedTableIds();
         } else {
            ConfigurationBuilder writableDatabase = tracker.database.openHelper.getWritableDatabase();
            writableDatabase.beginTransaction();

            try {
               invalidatedIds = this.readInvalidatedTableIds();
               writableDatabase.setTransactionSuccessful();
            } finally {
               writableDatabase.endTransaction();
            }
         }
      } catch (IllegalStateException | SQLiteException e) {
         // Errors are logged, not thrown. A failure before the ids are returned leaves
         // invalidatedIds null, so the observer step below is skipped.
         Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
      } finally {
         // Runs on every path out of the try block, including the three early returns.
         closeLock.unlock();
      }

      if (invalidatedIds != null && !invalidatedIds.isEmpty()) {
         synchronized(tracker.observers) {
            MapIterator observerIterator = (MapIterator)tracker.observers.iterator();
            if (observerIterator.hasNext()) {
               ((ObserverWrapper)((Map.Entry)observerIterator.next()).getValue()).getClass();
               throw null;
            }
         }
      }
   }

   /**
    * Collects column 0 of every log row whose invalidated flag is 1 into a set, closing the cursor
    * even when reading throws. The tracker's cleanup statement runs only when at least one id was
    * found, so an empty log costs one query and no write.
    */
   public HashSet readInvalidatedTableIds() {
      HashSet invalidatedIds = new HashSet();
      Cursor cursor = ((RoomDatabaseHolder)this.target).database.query(new RoomSqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 4));

      try {
         while(cursor.moveToNext()) {
            invalidatedIds.add(cursor.getInt(0));
         }
      } finally {
         cursor.close();
      }

      if (!invalidatedIds.isEmpty()) {
         ((RoomDatabaseHolder)this.target).cleanupStatement.executeUpdateDelete();
      }

      return invalidatedIds;
   }

   /**
    * Each case casts target and returns; kind 8 breaks out of the switch instead and ends the same
    * way.
    */
   @Override
   public final void run() {
      int kind = this.kind;
      // Zero fallback for the change duration in kind 19 when there are no pending changes.
      long noDelay = 0L;
      switch(kind) {
         case 0:
            // Shows the keyboard for the target view; flag 1 is InputMethodManager.SHOW_IMPLICIT.
            View view = (View)this.target;
            ((InputMethodManager)view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
            return;
         case 1:
            // Reports a load failure with code 1 if a listener is set. A RemoteException from the
            // callback is logged and swallowed, so the task never throws it.
            AdErrorCallback eventListener = ((AdEventHolder)this.target).holder.listener;
            if (eventListener != null) {
               try {
                  eventListener.onAdFailedToLoad(1);
                  return;
               } catch (RemoteException e) {
                  R9.s("Could not notify onAdFailedToLoad event.", e);
                  return;
               }
            }

            return;
         case 2:
            // Same report as kind 1, but the listener sits directly on the target.
            AdErrorCallback adListener = ((AdListenerHolder)this.target).listener;
            if (adListener != null) {
               try {
                  adListener.onAdFailedToLoad(1);
                  return;
               } catch (RemoteException e) {
                  R9.s("Could not notify onAdFailedToLoad event.", e);
                  return;
               }
            }

            return;
         case 3:
            // Reports completion with an empty list; without a callback the task does nothing.
            s8 completeCallback = ((AdCompleteHolder)this.target).callback;
            if (completeCallback != null) {
               try {
                  completeCallback.E1(Collections.EMPTY_LIST);
                  return;
               } catch (RemoteException e) {
                  R9.s("Could not notify onComplete event.", e);
                  return;
               }
            }

            return;
         case 4:
            // The target itself is the callback, and a null target makes the task a no-op.
            sb remoteCallback = (sb)this.target;
            if (remoteCallback != null) {
               try {
                  remoteCallback.B(1);
                  return;
               } catch (RemoteException e) {
                  R9.t("#007 Could not call remote method.", e);
                  return;
               }
            }

            return;
         case 5:
            ((PendingAction)this.target).execute();
            return;
         case 6:
            ServiceHolder serviceHolder = (ServiceHolder)this.target;
            Thread.currentThread();
            serviceHolder.process();
            return;
         case 7:
            ((StreamLoader)this.target).load();
            return;
         case 8:
            // While the player is playing, reports the current position and posts the progress
            // ticker again 200 ms later, so updates repeat about five times a second. Once
            // playback stops, or the listener or player is null, no repost happens and the ticking
            // ends.
            VideoPlayer videoPlayer = (VideoPlayer)this.target;

            try {
               if (videoPlayer.listener != null && videoPlayer.player != null && videoPlayer.player.isPlaying()) {
                  videoPlayer.listener.onTimeChanged(videoPlayer.player.getCurrentPosition());
                  videoPlayer.handler.postDelayed(videoPlayer.progressTicker, 200L);
               }
            } catch (IllegalStateException e) {
               // An IllegalStateException from the player is logged, and the ticker is not posted
               // again.
               Log.e("VRTV", "IllegalStateException caught in timeUpdate runnable");
               return;
            }
            break;
         case 9:
            MediaDiscoverer discoverer = (MediaDiscoverer)this.target;
            // Releases once and clears the field, so repeated runs do nothing. The discover thread
            // ends after this task; the next resume starts a new discoverer.
            Looper.myLooper().quitSafely();
            if (discoverer.browser != null) {
               discoverer.browser.release();
               discoverer.browser = null;
               return;
            }

            return;
         case 10:
            ((MagnetTriggerDetector)this.target).activity.onCardboardTrigger();
            return;
         case 11:
            // One frame of edge auto-scrolling. After a reset, the first frame records the start
            // time and clears stopTime. The task stops once the ramp-down after stopTime has
            // passed or shouldAnimate is false; otherwise it scrolls the list and posts itself for
            // the next frame.
            EdgeScroller edgeScroller = (EdgeScroller)this.target;
            TouchTarget touchTarget = edgeScroller.view;
            ScrollerState scrollerState = edgeScroller.scroller;
            if (edgeScroller.animating) {
               if (edgeScroller.needsReset) {
                  edgeScroller.needsReset = false;
                  long startTime = AnimationUtils.currentAnimationTimeMillis();
                  scrollerState.startTime = startTime;
                  scrollerState.stopTime = -1L;
                  scrollerState.deltaTime = startTime;
                  scrollerState.stopValue = 0.5F;
               }

               // stopTime is -1 after a reset, so until a stop is scheduled only shouldAnimate can
               // end scrolling. Clearing animating makes any later run of this task return at
               // once.
               if (scrollerState.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scrollerState.stopTime + scrollerState.rampDownDuration || !edgeScroller.shouldAnimate()) {
                  edgeScroller.animating = false;
                  return;
               }

               // Sends one ACTION_CANCEL (action 3) at 0,0 to the touch target so the view sees
               // its current gesture cancelled before scrolling takes over; the event is recycled
               // after use.
               if (edgeScroller.needsCancel) {
                  edgeScroller.needsCancel = false;
                  long uptimeMillis = SystemClock.uptimeMillis();
                  MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
                  touchTarget.onTouchEvent(cancelEvent);
                  cancelEvent.recycle();
               }

               // deltaTime is set at reset, so zero means the scroller was never started.
               if (scrollerState.deltaTime == 0L) {
                  throw new RuntimeException("Cannot compute scroll delta before calling start()");
               }

               long now = AnimationUtils.currentAnimationTimeMillis();
               float value = scrollerState.getValueAt(now);
               // deltaTime is moved to now, so the next frame measures only the time since this
               // one.
               long elapsed = now - scrollerState.deltaTime;
               scrollerState.deltaTime = now;
               // value*4 - 4*value*value equals 4v(1-v), which is 0 at 0 and 1 and peaks at 1 when
               // v is 0.5. Example: 16 ms elapsed, v 0.5 and targetVelocity 2 give 16*1*2 = 32
               // pixels; the cast truncates toward zero.
               int scrollDelta = (int)(elapsed * (value * 4.0F + -4.0F * value * value) * scrollerState.targetVelocity);
               ScrollHelper.scrollListBy(edgeScroller.listView, scrollDelta);
               WeakHashMap animatorMap = ViewCompatUtil.animatorMap;
               // Posting this same runnable means the next animation frame runs this case again,
               // until animating becomes false.
               ViewCompatPost.postOnAnimation(touchTarget, this);
               return;
            }

            return;
         case 12:
            ScrollTrigger scrollTrigger = (ScrollTrigger)this.target;
            scrollTrigger.setScrollState(0);
            return;
         case 13:
            ResourceHelper.apply(((ConfigHolder)this.target).config);
            return;
         case 14:
            ((ConnectionManager)this.target).dispatch();
            return;
         case 15:
            // Goes through the action holder's target to the connection manager and disconnects
            // its client with a reason that starts with the client's class name.
            LogSink client = ((ConnectionManager)((ActionHolder)this.target).target).client;
            client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
            return;
         case 16:
            ((ConnectionHolder)this.target).resultListener.onResult(new ErrorResult(4, null, null));
            return;
         case 17:
            throw null;
         case 18:
            // Fades the animator to 0 over 500 ms. From state 1 the running animation is cancelled
            // first; from state 2 it is not. Any other state returns unchanged, and state 3, set
            // below, makes a repeat run return early.
            ValueAnimatorHolder animatorHolder = (ValueAnimatorHolder)this.target;
            ValueAnimator animator = animatorHolder.animator;
            int state = animatorHolder.state;
            if (state != 1) {
               if (state != 2) {
                  return;
               }
            } else {
               animator.cancel();
            }

            animatorHolder.state = 3;
            // Starting from the current animated value avoids a jump: 0.7 animates from 0.7 down
            // to 0. The value must be a Float for the cast to succeed.
            animator.setFloatValues((Float)animator.getAnimatedValue(), 0.0F);
            animator.setDuration(500);
            animator.start();
            return;
         case 19:
            // With no item animator, or with all four pending lists empty, the task returns
            // without work.
            ViewHolderSource itemAnimator = ((RecyclerView)this.target).H;
            if (itemAnimator != null) {
               DefaultItemAnimator defaultAnimator = (DefaultItemAnimator)itemAnimator;
               ArrayList pendingRemovals = defaultAnimator.pendingRemovals;
               ArrayList additionsList = defaultAnimator.additionsList;
               ArrayList changesList = defaultAnimator.changesList;
               ArrayList movesList = defaultAnimator.movesList;
               boolean noRemovals = pendingRemovals.isEmpty();
               ArrayList pendingMoves = defaultAnimator.pendingMoves;
               boolean noMoves = pendingMoves.isEmpty();
               ArrayList pendingChanges = defaultAnimator.pendingChanges;
               boolean noChanges = pendingChanges.isEmpty();
               ArrayList pendingAdditions = defaultAnimator.pendingAdditions;
               boolean noAdditions = pendingAdditions.isEmpty();
               if (!noRemovals || !noMoves || !noAdditions || !noChanges) {
                  Iterator removalIterator = pendingRemovals.iterator();
                  if (removalIterator.hasNext()) {
                     removalIterator.next().getClass();
                     throw new ClassCastException();
                  }

                  pendingRemovals.clear();
                  if (!noMoves) {
                     // Pending moves are copied into a new batch kept in movesList, and the
                     // pending list is cleared so later moves start a new batch.
                     ArrayList moves = new ArrayList();
                     moves.addAll(pendingMoves);
                     movesList.add(moves);
                     pendingMoves.clear();
                     if (!noRemovals) {
                        TypeErrors.verify(moves.get(0));
                        throw null;
                     }

                     Iterator moveIterator = moves.iterator();
                     if (moveIterator.hasNext()) {
                        TypeErrors.verify(moveIterator.next());
                        throw null;
                     }

                     moves.clear();
                     movesList.remove(moves);
                  }

                  if (!noChanges) {
                     // Changes follow the same pattern: a copy is kept in changesList and the
                     // pending list is cleared.
                     ArrayList changes = new ArrayList();
                     changes.addAll(pendingChanges);
                     changesList.add(changes);
                     pendingChanges.clear();
                     if (!noRemovals) {
                        TypeErrors.verify(changes.get(0));
                        throw null;
                     }

                     if (changes.size() > 0) {
                        TypeErrors.verify(changes.get(0));
                        throw null;
                     }

                     changes.clear();
                     changesList.remove(changes);
                  }

                  if (!noAdditions) {
                     // Additions likewise are copied into additionsList before their pending list
                     // is cleared.
                     ArrayList additions = new ArrayList();
                     additions.addAll(pendingAdditions);
                     additionsList.add(additions);
                     pendingAdditions.clear();
                     if (!noRemovals || !noMoves || !noChanges) {
                        Math.max(!noMoves ? defaultAnimator.moveDuration : 0L, !noChanges ? defaultAnimator.changeDuration : noDelay);
                        throw TypeErrors.elementError(0, additions);
                     }

                     Iterator additionIterator = additions.iterator();
                     if (additionIterator.hasNext()) {
                        additionIterator.next().getClass();
                        throw new ClassCastException();
                     }

                     additions.clear();
                     additionsList.remove(additions);
                  }
               }
            }

            return;
         case 20:
            ((StaggeredGridLayoutManager)this.target).J();
            return;
         case 21:
            this.refreshInvalidatedTables();
            return;
         case 22:
            androidx.activity.c_2.t((androidx.activity.c_2)this.target);
            return;
         case 23:
            DialogHolder dialogHolder = (DialogHolder)this.target;
            Dialog dialog = dialogHolder.dialog;
            // Dismisses only when a dialog is present, passing that dialog to onDismiss.
            if (dialog != null) {
               dialogHolder.onDismiss(dialog);
               return;
            }

            return;
         case 24:
            ((androidx.fragment.app.o_2)this.target).I();
            return;
         case 25:
            androidx.fragment.app.x_2.f(4, (ArrayList)this.target);
            return;
         case 26:
            Object pendingValue;
            // Reads e and replaces it with j in one block synchronized on a, so the read and the
            // reset happen as one step for any thread that also locks a. The value read is then
            // written to d outside the lock.
            synchronized(((androidx.lifecycle.n_2)this.target).a) {
               pendingValue = ((androidx.lifecycle.n_2)this.target).e;
               ((androidx.lifecycle.n_2)this.target).e = androidx.lifecycle.n_2.j;
            }

            androidx.lifecycle.n_2 liveData = (androidx.lifecycle.o_2)(androidx.lifecycle.n_2)this.target;
            androidx.lifecycle.n_2.a("setValue");
            ++liveData.f;
            liveData.d = pendingValue;
            liveData.c(null);
            return;
         case 27:
            this.trimCache();
            return;
         case 28:
            BitmapLruCache bitmapCache = (BitmapLruCache)this.target;
            // Evicts only above 1000 entries; exactly 1000 leaves the cache as it is.
            if (bitmapCache.entryCount > 1000) {
               bitmapCache.evict();
               return;
            }

            return;
         default:
            // Adds the overlay view to the activity's content at -1 by -1 (MATCH_PARENT in both
            // directions). The loaded animation plays only when the view is non-null.
            AnimatedViewHolder overlayHolder = (AnimatedViewHolder)this.target;
            View overlayView = overlayHolder.view;
            AppCompatBase activity = overlayHolder.activity;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            activity.addContentView(overlayView, layoutParams);
            if (overlayView != null) {
               overlayView.startAnimation(AnimationUtils.loadAnimation(activity, 2130771996));
               return;
            }
      }

   }
}
