/*
 * Combines several unrelated helpers in one class. Its three untyped slots, first, second and
 * third, hold different objects depending on which constructor ran, and kind records that choice;
 * among the methods only toString reads kind. Each method casts the slots to the types its own
 * constructor stored, so it only works on an instance built for that role. The roles include
 * styled-attribute lookups over a TypedArray, a bitmap cache with a memory level and a disk level,
 * SystemIdInfo database access, a WorkRequest builder, a Gson object constructor with reflective
 * allocation fallbacks, handler-posted runnables, constraint-widget measuring and an OBJ face
 * parser.
 */
package app.support2;

import allocation.ConstructorProvider;
import com.google.gson.internal.ObjectConstructor;
import allocation.ObjectInputStreamAllocator;
import allocation.ObjectStreamAllocator;
import allocation.UnsafeAllocator;
import allocation.UnsupportedAllocator;

import appset.TaskSource;

import background.BackgroundExecutor;

import delay.DelayedRunner;

import storage.DatabaseHolder;
import storage.StatementPool;
import storage.StatementQuery;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OverwritingInputMerger;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.ads.AC;
import com.google.android.gms.internal.ads.A_2;
import com.google.android.gms.internal.ads.Au;
import com.google.android.gms.internal.ads.q6;
import com.google.android.gms.internal.consent_sdk.C_2;
import com.google.android.gms.internal.consent_sdk.D_2;
import com.google.android.gms.internal.consent_sdk.H_2;
import com.google.android.gms.internal.consent_sdk.I_2;
import com.google.android.gms.internal.consent_sdk.J2;
import com.google.android.gms.internal.consent_sdk.K_2;
import com.google.android.gms.internal.consent_sdk.o3;
import com.google.android.gms.internal.consent_sdk.p3;

import app.compat.ListenerAdapter;

import media.ContentPathResolver;
import diskcache.CacheEntry;
import diskcache.DiskLruCache;
import diskcache.CacheTrimmer;
import diskcache.CacheEditor;
import diskcache.CacheSnapshot;

import location.LocationCache;

import tint.PermissionListener;
import tint.RenderListener;

import work.Constraints;
import work.ContentUriTriggers;
import work.Data;
import work.WorkRequest;

import constraint.ConstraintWidget;
import constraint.Measurable;

import measure.MeasureRequest;

import queue.TaskQueue;
import cursor.ContextBase;

import content.ResourcesCompat;
import app.fonts.FontLoader;

import model.SystemIdInfo;
import model.SystemIdInfoDao;
import model.SystemIdInfoWriter;
import model.WorkSpec;

import sqlite.CompiledStatement;

import executor.SerialExecutor;
import scheduling.Scheduler;
import buckets.DependencyHolder;
import pools.ObjectPool;
import updates.Recyclable;
import frame.FrameClock;

import app.tasks.Task;
import tasks.TaskCompletionSource;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements several small interfaces at once so an instance can be passed wherever one of them is
 * expected; which interface method does anything useful depends on the constructor used.
 */
public final class ResourceHelper implements DelayedRunner, ObjectConstructor, TaskSource, o3, BackgroundExecutor {
    /**
     * Untyped slot whose content depends on the constructor, for example a Context, a database, an
     * ObjectPool, a UUID or a list; second and third work the same way.
     */
    public Object first;
    public Object second;
    public Object third;
    // Selects which of the merged roles this instance plays.
    public final int kind;
    public static ResourceHelper instance;
    public static ResourceHelper fallbackInstance;

    /**
     * Stores only the kind and leaves all three slots null, so any method that uses a slot needs
     * the public fields assigned first.
     */
    public ResourceHelper(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Opens the private (mode 0) preferences file that holds the app set ID bookkeeping, so every
     * reader and writer here shares one file.
     */
    public static final SharedPreferences getAppSetIdPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }

    /**
     * commit() writes synchronously and returns false when the write fails; that case is logged
     * with the package name and turned into AppSetIdException so the caller knows the timestamp
     * was not stored.
     */
    public static final void recordAppSetIdLastUsedTime(Context context) throws AppSetIdException {
        SharedPreferences preferences = getAppSetIdPreferences(context);
        long currentTimeMillis = System.currentTimeMillis();
        if (!preferences.edit().putLong("app_set_id_last_used_time", currentTimeMillis).commit()) {
            String packageName = String.valueOf(context.getPackageName());
            // An empty package name logs the message without a suffix.
            Log.e("AppSet",
                    packageName.length() != 0 ? "Failed to store app set ID last used time for App ".concat(packageName)
                    : new String("Failed to store app set ID last used time for App "));
            throw new AppSetIdException("Failed to store the app set ID last used time.");
        }
    }

    /**
     * Resolves attrs through defStyleAttr with no default style resource (0) and wraps the
     * resulting TypedArray in a kind 14 helper; the caller must call recycle() when done with it.
     */
    public static ResourceHelper fromStyledAttributes(Context context, AttributeSet attrs, int[] attrsResId, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, attrsResId, defStyleAttr, 0);
        return new ResourceHelper(context, a);
    }

    /**
     * Hands each Recyclable back to the ObjectPool in first, then clears the list so it no longer
     * refers to pooled items.
     */
    public void releaseAll(ArrayList list) {
        int size = list.size();
        for (int i = 0; i < size; ++i) {
            Recyclable item = (Recyclable) list.get(i);
            ObjectPool pool = (ObjectPool) this.first;
            pool.release(item);
        }
        list.clear();
    }

    /**
     * Calls getClass() on each holder in third from startIndex to the end, which throws
     * NullPointerException on a null entry; position itself is returned unchanged.
     */
    public int offsetPosition(int position, int startIndex) {
        ArrayList holders = (ArrayList) this.third;
        int size = holders.size();
        while (startIndex < size) {
            ((Recyclable) holders.get(startIndex)).getClass();
            ++startIndex;
        }
        return position;
    }

    /**
     * Deletes the SystemIdInfo row for one work spec, using a compiled statement acquired from the
     * DAO in third. A null id is bound as SQL NULL.
     */
    public void deleteByWorkSpecId(String workSpecId) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.first;
        database.assertNotMainThread();
        SystemIdInfoDao systemIdInfoDao = (SystemIdInfoDao) this.third;
        StatementPool pool = (StatementPool) systemIdInfoDao;
        CompiledStatement statement = pool.acquire();
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }
        // The delete runs in a transaction; the finally block ends it and gives the statement back
        // to the DAO even when the update throws.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            systemIdInfoDao.release(statement);
        }
    }

    /**
     * Zeroes both minimums so setWidth and setHeight run without the old limits, then restores
     * them with negative values stored as 0. Example: minWidth -5 and width 100 leave width 100
     * and minWidth 0. The widget in third is laid out last.
     */
    public void resizeAndLayout(Measurable layout, int width, int height) {
        int minWidth = layout.minWidth;
        int minHeight = layout.minHeight;
        layout.minWidth = 0;
        layout.minHeight = 0;
        layout.setWidth(width);
        layout.setHeight(height);
        if (minWidth < 0) {
            layout.minWidth = 0;
        } else {
            layout.minWidth = minWidth;
        }
        if (minHeight < 0) {
            layout.minHeight = 0;
        } else {
            layout.minHeight = minHeight;
        }
        ((Measurable) this.third).layout();
    }

    // Keeps the three parallel lists ordered by primary, then secondary value.
    public void addSorted(String name, double primary, double secondary) {
        ArrayList secondaries = (ArrayList) this.second;
        ArrayList primaries = (ArrayList) this.third;
        ArrayList names = (ArrayList) this.first;
        int index;
        // Linear scan for the first entry that sorts after the new pair; equal pairs never stop
        // it, so a duplicate lands after its equals. Example: primaries [1,2,2] and secondaries
        // [5,3,7] with (2,4) stop at index 2, because 2 equals 2 and 4 is less than 7, giving
        // secondaries [5,3,4,7].
        for (index = 0; index < names.size(); index++) {
            double primaryValue = (Double) primaries.get(index);
            double secondaryValue = (Double) secondaries.get(index);
            if (primary < primaryValue || primaryValue == primary && secondary < secondaryValue) {
                break;
            }
        }
        // All three inserts use the same index, so names, primaries and secondaries stay aligned
        // by position.
        names.add(index, name);
        primaries.add(index, Double.valueOf(primary));
        secondaries.add(index, Double.valueOf(secondary));
    }

    /**
     * Posts the runnable in first to the Handler in third and does nothing when it is null;
     * postSecond does the same with second, and cancel removes both.
     */
    @Override
    public void postFirst() {
        Runnable runnable = (Runnable) this.first;
        if (runnable != null) {
            ((Handler) this.third).post(runnable);
        }
    }

    /**
     * Runs an AC job on the executor in third with this helper and a new completion source, and
     * returns that source's task, so the task's outcome is whatever the job sets on it. With the
     * Context constructor third is a single-thread executor, so such jobs run one at a time.
     */
    @Override
    public Task getTask() {
        TaskCompletionSource completionSource = new TaskCompletionSource();
        ((ExecutorService) this.third).execute(new AC(3, this, completionSource));
        return completionSource.task;
    }

    @Override
    public void postSecond() {
        Runnable runnable = (Runnable) this.second;
        if (runnable != null) {
            ((Handler) this.third).post(runnable);
        }
    }

    /**
     * Assembles a D_2 from the Application held by the J2 in second, the shared I_2.b instance
     * after K_2.c has been applied to it, and the value from the provider in third; the provider
     * in first is called before these.
     */
    @Override
    public Object d() {
        com.google.android.gms.internal.consent_sdk.b_2 ignored = (com.google.android.gms.internal.consent_sdk.b_2) ((p3) this.first)
                .d();
        Application application = (Application) ((J2) this.second).f;
        H_2 sharedInstance = I_2.b;
        K_2.c(sharedInstance);
        C_2 dependency = (C_2) ((p3) this.third).d();
        return new D_2(application, sharedInstance, dependency, false);
    }

    /**
     * Removes only posts of the two runnables that are still pending; a runnable that has already
     * started keeps running. Null slots are skipped.
     */
    @Override
    public void cancel() {
        Handler handler = (Handler) this.third;
        Runnable firstRunnable = (Runnable) this.first;
        if (firstRunnable != null) {
            handler.removeCallbacks(firstRunnable);
        }
        Runnable secondRunnable = (Runnable) this.second;
        if (secondRunnable != null) {
            handler.removeCallbacks(secondRunnable);
        }
    }

    /**
     * Delegates to the RecyclerView held as the target of the ListenerAdapter in first; index
     * counts the views currently attached, not adapter positions.
     */
    public View getChildAt(int index) {
        return ((RecyclerView) ((ListenerAdapter) this.first).target).getChildAt(index);
    }

    public int getChildCount() {
        return ((RecyclerView) ((ListenerAdapter) this.first).target).getChildCount();
    }

    /**
     * Runs the r_2 from the previous call directly, whether or not its posted copy has already
     * run. It then stores a new one for this event and posts it at the front of the handler queue,
     * ahead of other pending messages.
     */
    public void dispatchEvent(androidx.lifecycle.Lifecycle.Event event) {
        androidx.lifecycle.r_2 old = (androidx.lifecycle.r_2) this.third;
        if (old != null) {
            old.run();
        }

        androidx.lifecycle.r_2 next = new androidx.lifecycle.r_2((androidx.lifecycle.i_2) this.first, event);
        this.third = next;
        ((Handler) this.second).postAtFrontOfQueue(next);
    }

    /**
     * Forwards to the SerialExecutor in first, which wraps the executor given to the constructor.
     */
    public void execute(Runnable command) {
        ((SerialExecutor) this.first).execute(command);
    }

    /**
     * Snapshots the builder's id, spec and tag set into a WorkRequest. It then gives the builder a
     * fresh UUID and a copied spec, so later spec edits through this builder do not reach the
     * request just returned.
     */
    public WorkRequest build() {
        WorkRequest result = new WorkRequest();
        result.id = (UUID) this.first;
        result.workSpec = (WorkSpec) this.second;
        result.tags = (HashSet) this.third;
        Constraints constraints = ((WorkSpec) second).constraints;
        // Expedited work may carry only network and storage constraints. Any content URI trigger,
        // battery-not-low, charging or idle requirement on an expedited spec throws
        // IllegalArgumentException before the builder is changed.
        boolean hasConstraints = constraints.contentUriTriggers.triggers.size() > 0
                || constraints.requiresBatteryNotLow
                || constraints.requiresCharging
                || constraints.requiresDeviceIdle;
        if (((WorkSpec) second).expedited && hasConstraints) {
            throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
        }
        // Fresh id for the next build; the returned request keeps the old id and the old spec
        // object.
        first = UUID.randomUUID();
        WorkSpec spec = (WorkSpec) second;
        // Starts from defaults and then overwrites them field by field from spec, so a default
        // only survives for a field not copied below.
        WorkSpec copy = new WorkSpec();
        copy.state = 1;
        copy.output = copy.input = Data.EMPTY;
        copy.constraints = Constraints.NONE;
        copy.backoffPolicy = 1;
        copy.backoffDelayDuration = 30000L;
        copy.scheduleRequestedAt = -1L;
        copy.outOfQuotaPolicy = 1;
        copy.id = spec.id;
        copy.workerClassName = spec.workerClassName;
        copy.state = spec.state;
        copy.inputMergerClassName = spec.inputMergerClassName;
        copy.input = new Data(spec.input);
        copy.output = new Data(spec.output);
        copy.initialDelay = spec.initialDelay;
        copy.intervalDuration = spec.intervalDuration;
        copy.flexDuration = spec.flexDuration;
        Constraints source = spec.constraints;
        // Same pattern for constraints: defaults first, then each constraint flag, the network
        // type and the triggers from the source.
        Constraints copiedConstraints = new Constraints(0);
        copiedConstraints.requiredNetworkType = 1;
        copiedConstraints.triggerContentUpdateDelay = -1L;
        copiedConstraints.triggerMaxContentDelay = -1L;
        copiedConstraints.contentUriTriggers = new ContentUriTriggers();
        copiedConstraints.requiresCharging = source.requiresCharging;
        copiedConstraints.requiresDeviceIdle = source.requiresDeviceIdle;
        copiedConstraints.requiredNetworkType = source.requiredNetworkType;
        copiedConstraints.requiresBatteryNotLow = source.requiresBatteryNotLow;
        copiedConstraints.requiresStorageNotLow = source.requiresStorageNotLow;
        copiedConstraints.contentUriTriggers = source.contentUriTriggers;
        copy.constraints = copiedConstraints;
        copy.runAttemptCount = spec.runAttemptCount;
        copy.backoffPolicy = spec.backoffPolicy;
        copy.backoffDelayDuration = spec.backoffDelayDuration;
        copy.periodStartTime = spec.periodStartTime;
        copy.minimumRetentionDuration = spec.minimumRetentionDuration;
        copy.scheduleRequestedAt = spec.scheduleRequestedAt;
        copy.expedited = spec.expedited;
        copy.outOfQuotaPolicy = spec.outOfQuotaPolicy;
        second = copy;
        // The copied spec takes the new UUID string as its id, so the builder's id and its spec's
        // id match again.
        copy.id = ((UUID) first).toString();
        return result;
    }

    /**
     * Calls assertNotMainThread before any work, then inserts through the writer in second inside
     * a transaction; if insert throws, setTransactionSuccessful is skipped and endTransaction
     * rolls the insert back.
     */
    public void insertSystemIdInfo(SystemIdInfo info) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.first;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((SystemIdInfoWriter) this.second).insert(info);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Looks up the row by work spec id and reads only the first match. A null id binds SQL NULL,
     * and because = never matches NULL in SQL, that call returns null.
     */
    public SystemIdInfo getSystemIdInfo(String workSpecId) {
        DatabaseHolder database = (WorkDatabase_Impl) this.first;
        StatementQuery query = StatementQuery.acquire(1,
                "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        SystemIdInfo info;
        try {
            // getColumnIndexOrThrow throws if the result lacks either column, so a schema mismatch
            // fails here rather than reading the wrong column.
            int workSpecIdIndex = ContextBase.getColumnIndexOrThrow(cursor, "work_spec_id");
            int systemIdIndex = ContextBase.getColumnIndexOrThrow(cursor, "system_id");
            if (cursor.moveToFirst()) {
                String storedWorkSpecId = cursor.getString(workSpecIdIndex);
                int systemId = cursor.getInt(systemIdIndex);
                info = new SystemIdInfo(storedWorkSpecId, systemId);
            } else {
                info = null;
            }
        } finally {
            // The cursor is closed and the query released whether reading succeeded or threw.
            cursor.close();
            query.release();
        }
        return info;
    }

    @Override
    public Object construct() {
        try {
            return ((ConstructorProvider) this.first).newInstance((Class<?>) this.second);
        } catch (Exception e) {
            throw new RuntimeException("Unable to invoke no-args constructor for " + (Type) this.third
                    + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }

    /**
     * Prefers resolving the attribute's resource id through the Context. It falls back to the
     * TypedArray's own value when the attribute is absent, holds no resource id (an inline color,
     * for example), or the Context returns null.
     */
    public ColorStateList getColorStateList(int i) {
        TypedArray typedarray = (TypedArray) this.second;
        if (typedarray.hasValue(i)) {
            int resourceId = typedarray.getResourceId(i, 0);
            if (resourceId != 0) {
                Context context = (Context) this.first;
                Object lock = ResourcesCompat.lock;
                ColorStateList colorstatelist = context.getColorStateList(resourceId);
                if (colorstatelist != null)
                    return colorstatelist;
            }
        }
        return typedarray.getColorStateList(i);
    }

    /**
     * Same order as getColorStateList: a resource id is loaded through ResourcesCompat with the
     * stored Context, and anything else is read directly from the TypedArray.
     */
    public Drawable getDrawable(int i) {
        TypedArray typedarray = (TypedArray) this.second;
        if (typedarray.hasValue(i)) {
            int resourceId = typedarray.getResourceId(i, 0);
            if (resourceId != 0)
                return ResourcesCompat.getDrawable((Context) this.first, resourceId);
        }
        return typedarray.getDrawable(i);
    }

    /**
     * Unlike getDrawable, returns null rather than falling back when the attribute is absent or
     * has no resource id. The lookup holds the RenderListener singleton's lock because its manager
     * is shared.
     */
    public Drawable getDrawableIfKnown(int index) {
        if (((TypedArray) this.second).hasValue(index)) {
            int resourceId = ((TypedArray) this.second).getResourceId(index, 0);
            if (resourceId != 0) {
                RenderListener drawableManager = RenderListener.get();
                Context context = (Context) this.first;
                Drawable drawable;
                synchronized (drawableManager) {
                    drawable = drawableManager.manager.getDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Allocates one TypedValue in third on first use and reuses it as scratch space for every
     * later font load. Returns null when the attribute has no resource id or the context is
     * restricted; otherwise FontLoader.loadFont resolves it with the given style and callback.
     */
    public Typeface getFont(int index, int style, PermissionListener fontCallback) {
        int resourceId = ((TypedArray) this.second).getResourceId(index, 0);
        if (resourceId != 0) {
            if ((TypedValue) this.third == null) {
                this.third = new TypedValue();
            }
            Context context = (Context) this.first;
            TypedValue typedValue = (TypedValue) this.third;
            Object lock = FontLoader.lock;
            if (!context.isRestricted()) {
                return FontLoader.loadFont(context, resourceId, typedValue, style, fontCallback, true, false);
            }
        }
        return null;
    }

    /**
     * Returns the TypedArray to the system; the attribute getters must not be called on this
     * helper afterwards.
     */
    public void recycle() {
        ((TypedArray) this.second).recycle();
    }

    /**
     * The cache is created on the first call and kept in second. It uses the external cache
     * directory when storage is mounted, treating a NullPointerException there as no directory,
     * otherwise the internal cache directory, and adds a bitmap subdirectory.
     */
    public DiskLruCache getDiskCache() {
        if (this.second == null) {
            Context context = (Context) this.first;
            boolean flag = Environment.getExternalStorageState().equals("mounted");
            File cacheDir = null;
            File externalCacheDir = null;
            if (flag) {
                try {
                    externalCacheDir = context.getExternalCacheDir();
                } catch (NullPointerException npe) {
                    externalCacheDir = null;
                }
            }
            if (externalCacheDir == null)
                externalCacheDir = context.getCacheDir();
            if (externalCacheDir != null)
                cacheDir = new File(externalCacheDir, "bitmap");
            long maxSize = 0L;
            // A tenth of the volume, capped at 15 MiB; half the free space if that is less.
            if (cacheDir != null && (cacheDir.exists() || cacheDir.mkdir()))
                try {
                    String path = cacheDir.getPath();
                    StatFs statfs = new StatFs(path);
                    long totalBytes = statfs.getBlockCountLong() * statfs.getBlockSizeLong();
                    long availableBytes = statfs.getAvailableBlocksLong() * statfs.getBlockSizeLong();
                    // Example: a 64 GiB volume gives 6.4 GiB, which is capped to 15728640 bytes
                    // (15 MiB); if only 10 MiB are free, the cap exceeds that and maxSize becomes
                    // 5 MiB.
                    long limit = Math.min((long) (totalBytes * 0.1F), 15728640L);
                    maxSize = limit > availableBytes ? availableBytes / 2L : limit;
                } catch (IllegalArgumentException ignored) { }
            // cacheDir may be null here when neither cache directory was available.
            this.second = new DiskLruCache(cacheDir, maxSize);
        }
        return (DiskLruCache) this.second;
    }

    /**
     * Copies the widget's dimension behaviors and current size into the shared MeasureRequest in
     * second and hands it to the measurer. The measured size and baseline are then written back to
     * the widget. Returns whether the measurer asked for another solver pass.
     */
    public boolean measureChild(A_2 measurer, ConstraintWidget constraintwidget, boolean flag) {
        MeasureRequest request = (MeasureRequest) this.second;
        int[] behaviors = constraintwidget.dimensionBehaviors;
        int[] matchDefaults = constraintwidget.matchConstraintDefaults;
        request.horizontalBehavior = behaviors[0];
        request.verticalBehavior = behaviors[1];
        request.horizontalDimension = constraintwidget.getWidth();
        request.verticalDimension = constraintwidget.getHeight();
        request.needsSolverPass = false;
        request.useCurrentDimensions = flag;
        boolean horizontalMatch;
        boolean verticalMatch;
        if (request.horizontalBehavior == 3)
            horizontalMatch = true;
        else
            horizontalMatch = false;
        if (request.verticalBehavior == 3)
            verticalMatch = true;
        else
            verticalMatch = false;
        boolean horizontalRatio;
        boolean verticalRatio;
        if (horizontalMatch && constraintwidget.dimensionRatio > 0.0F)
            horizontalRatio = true;
        else
            horizontalRatio = false;
        if (verticalMatch && constraintwidget.dimensionRatio > 0.0F)
            verticalRatio = true;
        else
            verticalRatio = false;
        // A side with behavior 3, a positive dimension ratio and match default 4 is switched to
        // behavior 1 before measuring; the widget's own behavior array is not changed.
        if (horizontalRatio && matchDefaults[0] == 4)
            request.horizontalBehavior = 1;
        if (verticalRatio && matchDefaults[1] == 4)
            request.verticalBehavior = 1;
        measurer.a(constraintwidget, request);
        constraintwidget.setWidth(request.measuredWidth);
        constraintwidget.setHeight(request.measuredHeight);
        constraintwidget.hasBaseline = request.measuredHasBaseline;
        // hasBaseline ends up true only when the measured baseline, also stored in
        // baselineDistance, is positive: 12 gives true and 0 gives false.
        constraintwidget.hasBaseline = (constraintwidget.baselineDistance = request.measuredBaseline) <= 0 ? false : true;
        // Reset so the shared request does not carry the flag into the next measurement.
        request.useCurrentDimensions = false;
        return request.needsSolverPass;
    }

    /**
     * Returns the decoded bitmap for key, or null when the entry is absent, not readable, its
     * snapshot cannot be opened or decoding fails; validateKey is applied before any lookup.
     */
    public Bitmap getBitmapFromDiskCache(String key) {
        DiskLruCache cache = this.getDiskCache();
        DiskLruCache.validateKey(key);
        CacheEntry entry;
        synchronized (cache.lock) {
            entry = (CacheEntry) cache.entries.get(key);
        }
        Bitmap bitmap = null;
        ListenerAdapter adapter;
        // The labeled block leaves adapter holding the opened snapshot or, on every miss path, a
        // null target, so the code below needs only one check.
        lookup: {
            if (entry != null) {
                boolean readable;
                synchronized (entry) {
                    readable = entry.readable;
                }
                if (readable) {
                    try {
                        CacheSnapshot snapshot = new CacheSnapshot(entry.getFile());
                        entry.touch();
                        entry.getFile().getAbsolutePath();
                        adapter = new ListenerAdapter(22, false);
                        adapter.target = snapshot;
                        break lookup;
                    } catch (IOException ex) {
                        adapter = new ListenerAdapter(22, false);
                        adapter.target = null;
                        break lookup;
                    }
                }
            }
            adapter = new ListenerAdapter(22, false);
            adapter.target = null;
        }

        // The snapshot is closed in finally whether decoding succeeded or threw.
        if (adapter.target != null)
        {
            try {
                bitmap = BitmapFactory.decodeFileDescriptor(((CacheSnapshot) adapter.getValue()).getFD());
            } catch (IOException ioex) {
                Log.e("f", "getBitmapFromDiskCache - " + ioex);
            } finally {
                Closeable closeable = (Closeable) adapter.getValue();
                if (closeable != null)
                    try {
                        closeable.close();
                    } catch (IOException ignored) { }
            }
        }
        return bitmap;
    }

    /**
     * Always stores the bitmap in the memory LruCache in third. The disk write is skipped when a
     * readable entry whose file still exists is already there, so an existing disk copy is not
     * rewritten.
     */
    public void addBitmapToCache(String key, Bitmap bitmap) {
        ((LruCache) third).put(key, bitmap);
        DiskLruCache cache = getDiskCache();
        DiskLruCache.validateKey(key);
        CacheEntry existing;
        synchronized (cache.lock) {
            existing = (CacheEntry) cache.entries.get(key);
        }
        if (existing != null) {
            boolean readable;
            synchronized (existing) {
                readable = existing.readable;
            }
            if (readable && existing.getFile().exists()) {
                return;
            }
        }

        DiskLruCache editCache = getDiskCache();
        DiskLruCache.validateKey(key);
        ListenerAdapter adapter;
        edit: {
            // Disk writing is off when the cache's max size is 0 (see getDiskCache), it has no
            // values per entry, or its directory equals DiskLruCache.noDirectory; adapter then
            // gets a null target and nothing is written.
            if (editCache.maxSize != 0L && editCache.valueCount != 0 && !DiskLruCache.noDirectory.equals(editCache.directory)) {
                CacheEntry entry;
                synchronized (editCache.lock) {
                    entry = (CacheEntry) editCache.entries.get(key);
                }
                // A missing entry is created and registered. An existing entry that already has an
                // editor is being written elsewhere, and IllegalStateException is thrown.
                if (entry == null) {
                    entry = new CacheEntry(editCache.directory, key);
                    synchronized (editCache.lock) {
                        editCache.entries.put(key, entry);
                    }
                } else {
                    CacheEditor currentEditor;
                    synchronized (entry) {
                        currentEditor = entry.currentEditor;
                    }
                    if (currentEditor != null) {
                        throw new IllegalStateException("Trying to edit a disk cache entry while another edit is in progress.");
                    }
                }

                CacheTrimmer journal = editCache.journal;
                // Queues a DIRTY journal line for the key on the journal's executor before the
                // editor is opened.
                journal.executor.execute(new Au(journal, "DIRTY " + key + "\n", 17, false));
                // The editor check is repeated under the cache lock because another thread may
                // have attached an editor after the first check.
                synchronized (editCache) {
                    CacheEditor currentEditor;
                    synchronized (entry) {
                        currentEditor = entry.currentEditor;
                    }
                    if (currentEditor != null) {
                        throw new IllegalStateException("Trying to edit a disk cache entry while another edit is in progress.");
                    }

                    CacheEditor editor;
                    try {
                        editor = new CacheEditor(entry, editCache);
                    } catch (FileNotFoundException fileNotFoundEx) {
                        editCache.directory.mkdirs();
                        try {
                            editor = new CacheEditor(entry, editCache);
                        } catch (FileNotFoundException ex) {
                            adapter = new ListenerAdapter(22, false);
                            adapter.target = null;
                            break edit;
                        }
                    }

                    synchronized (entry) {
                        entry.currentEditor = editor;
                    }

                    adapter = new ListenerAdapter(22, false);
                    adapter.target = editor;
                }
            } else {
                adapter = new ListenerAdapter(22, false);
                adapter.target = null;
            }
        }

        if (adapter.target != null) {
            try {
                // Writes JPEG at quality 70 straight into the editor's stream, then commits;
                // abortUnlessCommitted runs in finally whether the write succeeded or not.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, (OutputStream) adapter.getValue());
                ((CacheEditor) adapter.getValue()).commit();
            } catch (Exception e) {
                Log.e("f", "addBitmapToCache - " + e);
            } finally {
                ((CacheEditor) adapter.getValue()).abortUnlessCommitted();
            }
        }
    }

    // Parses an OBJ face line into zero-based vertex, texture and normal indices;
    // faces with more than three corners are split into triangles.
    public void parseFace(String line) {
        Vector normalIndices = (Vector) this.third;
        Vector textureIndices = (Vector) this.second;
        Vector vertexIndices = (Vector) this.first;
        // Splits on runs of spaces; parts[0] is the keyword and parts[1] alone picks the format
        // for the whole line. matches() needs the entire token to fit, so exactly one pattern
        // applies to a valid token: "5/6/7" fits only the last one, and a negative index fits none
        // and adds nothing.
        String[] parts = line.split("[ ]+");
        int length = parts.length;
        if (parts[1].matches("[0-9]+")) {
            // Exactly three corners are appended directly, each index minus one because OBJ counts
            // from 1: "f 1 2 3" adds 0, 1, 2. Short.valueOf throws NumberFormatException for any
            // index above 32767.
            if (length == 4) {
                for (int i = 1; i < length; i++) {
                    vertexIndices.add(Short.valueOf((short) (Short.valueOf(parts[i]).shortValue() - 1)));
                }
            } else {
                // Any other corner count is collected into a polygon and passed to
                // ContentPathResolver.toTriangles, whose result is appended as returned.
                Vector polygon = new Vector<>();
                for (int i = 1; i < parts.length; i++) {
                    polygon.add(Short.valueOf((short) (Short.valueOf(parts[i]).shortValue() - 1)));
                }
                vertexIndices.addAll(ContentPathResolver.toTriangles(polygon));
            }
        }
        if (parts[1].matches("[0-9]+/[0-9]+")) {
            if (length == 4) {
                for (int i = 1; i < length; i++) {
                    // For "v/vt" tokens the text before the slash is the vertex index and the text
                    // after it is the texture index; such lines add nothing to the normal list.
                    vertexIndices.add(Short.valueOf((short) (Short.valueOf(parts[i].split("/")[0]).shortValue() - 1)));
                    textureIndices.add(Short.valueOf((short) (Short.valueOf(parts[i].split("/")[1]).shortValue() - 1)));
                }
            } else {
                Vector polygon = new Vector<>();
                Vector texturePolygon = new Vector<>();
                for (int i = 1; i < parts.length; i++) {
                    polygon.add(Short.valueOf((short) (Short.valueOf(parts[i].split("/")[0]).shortValue() - 1)));
                    texturePolygon.add(Short.valueOf((short) (Short.valueOf(parts[i].split("/")[1]).shortValue() - 1)));
                }
                vertexIndices.addAll(ContentPathResolver.toTriangles(polygon));
                textureIndices.addAll(ContentPathResolver.toTriangles(texturePolygon));
            }
        }
        // "v//vn" has no texture index. Splitting on "//" yields the vertex and normal parts, so
        // such lines add nothing to the texture list.
        if (parts[1].matches("[0-9]+//[0-9]+")) {
            if (length == 4) {
                for (int i = 1; i < length; i++) {
                    vertexIndices.add(Short.valueOf((short) (Short.valueOf(parts[i].split("//")[0]).shortValue() - 1)));
                    normalIndices.add(Short.valueOf((short) (Short.valueOf(parts[i].split("//")[1]).shortValue() - 1)));
                }
            } else {
                Vector polygon = new Vector<>();
                Vector normalPolygon = new Vector<>();
                for (int i = 1; i < parts.length; i++) {
                    polygon.add(Short.valueOf((short) (Short.valueOf(parts[i].split("//")[0]).shortValue() - 1)));
                    normalPolygon.add(Short.valueOf((short) (Short.valueOf(parts[i].split("//")[1]).shortValue() - 1)));
                }
                vertexIndices.addAll(ContentPathResolver.toTriangles(polygon));
                normalIndices.addAll(ContentPathResolver.toTriangles(normalPolygon));
            }
        }
        // Full "v/vt/vn" tokens feed all three lists, which stay the same length for these lines.
        if (parts[1].matches("[0-9]+/[0-9]+/[0-9]+")) {
            if (length == 4) {
                for (int i = 1; i < length; i++) {
                    vertexIndices.add(Short.valueOf((short) (Short.valueOf(parts[i].split("/")[0]).shortValue() - 1)));
                    textureIndices.add(Short.valueOf((short) (Short.valueOf(parts[i].split("/")[1]).shortValue() - 1)));
                    normalIndices.add(Short.valueOf((short) (Short.valueOf(parts[i].split("/")[2]).shortValue() - 1)));
                }
            } else {
                Vector polygon = new Vector<>();
                Vector texturePolygon = new Vector<>();
                Vector normalPolygon = new Vector<>();
                for (int i = 1; i < parts.length; i++) {
                    polygon.add(Short.valueOf((short) (Short.valueOf(parts[i].split("/")[0]).shortValue() - 1)));
                    texturePolygon.add(Short.valueOf((short) (Short.valueOf(parts[i].split("/")[1]).shortValue() - 1)));
                    normalPolygon.add(Short.valueOf((short) (Short.valueOf(parts[i].split("/")[2]).shortValue() - 1)));
                }
                vertexIndices.addAll(ContentPathResolver.toTriangles(polygon));
                textureIndices.addAll(ContentPathResolver.toTriangles(texturePolygon));
                normalIndices.addAll(ContentPathResolver.toTriangles(normalPolygon));
            }
        }
    }

    /**
     * Only kind 8, built from a ListenerAdapter, has custom text: the DependencyHolder's text
     * followed by the hidden list size, for example ", hidden list:2" at the end.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 8:
                return ((DependencyHolder) this.second).toString() + ", hidden list:" + ((ArrayList) this.third).size();
            default:
                return super.toString();
        }
    }

    /**
     * Kind 3 stores the Context in first, the q6 source in second and the Uri in third.
     */
    public ResourceHelper(q6 source, Context context, Uri uri) {
        this.kind = 3;
        this.second = source;
        this.first = context;
        this.third = uri;
    }

    /**
     * General form for roles without a dedicated constructor; the caller supplies slot values of
     * the types that the methods it will call expect.
     */
    public ResourceHelper(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 16 gets the shared immutable empty list in first and second and a null third. Any other
     * kind gets three new ArrayLists, which is the shape addSorted expects.
     */
    public ResourceHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.second = this.first = Collections.EMPTY_LIST;
                return;
            default:
                this.first = new ArrayList<>();
                this.second = new ArrayList<>();
                this.third = new ArrayList<>();
                return;
        }
    }

    /**
     * Schedules PeriodicTask on a dedicated single-thread scheduler, at once and then every 86400
     * seconds (one day). The separate single-thread executor in third serves getTask, so that work
     * does not queue behind the periodic job.
     */
    public ResourceHelper(Context context) {
        this.kind = 0;
        ScheduledExecutorService executors = Executors.newSingleThreadScheduledExecutor();
        second = executors;
        third = Executors.newSingleThreadExecutor();
        first = context;
        ((ScheduledExecutorService) second).scheduleAtFixedRate(new PeriodicTask(this, 0), 0, 86400, TimeUnit.SECONDS);
    }

    /**
     * Kind 17 keeps the database in first, its SystemIdInfo writer in second and its DAO in third,
     * matching what insertSystemIdInfo, deleteByWorkSpecId and getSystemIdInfo read.
     */
    public ResourceHelper(WorkDatabase_Impl impl) {
        this.kind = 17;
        first = impl;
        second = new SystemIdInfoWriter(impl, 2);
        third = new SystemIdInfoDao(impl, 0);
    }

    /**
     * The Handler is bound to the main looper, so its posts run on the UI thread whichever thread
     * posts them; the SerialExecutor in first wraps the given executor service.
     */
    public ResourceHelper(ExecutorService executorService) {
        this.kind = 19;

        second = new Handler(Looper.getMainLooper());
        third = new Scheduler(this, 2);
        this.first = new SerialExecutor(executorService);
    }

    /**
     * new Handler() binds to the calling thread's looper and throws if it has none, so this must
     * run on a looper thread; dispatchEvent posts back to that thread.
     */
    public ResourceHelper(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.kind = 10;
        this.first = new androidx.lifecycle.i_2(lifecycleOwner);
        this.second = new Handler();
    }

    /**
     * Pairs the Context with the TypedArray used by the attribute getters; third stays null until
     * getFont fills it.
     */
    public ResourceHelper(Context context, TypedArray typedarray) {
        this.kind = 14;
        this.first = context;
        this.second = typedarray;
    }

    /**
     * Keeps the ListenerAdapter whose target getChildAt and getChildCount read, plus the
     * DependencyHolder and the list that toString reports.
     */
    public ResourceHelper(ListenerAdapter group) {
        this.kind = 8;
        this.first = group;
        this.second = new DependencyHolder(1);
        this.third = new ArrayList();
    }

    /**
     * Starts a WorkRequest builder. A random id is shared by first and the new WorkSpec, the
     * worker's class name becomes the first tag, and OverwritingInputMerger becomes the merger;
     * build() then reads these slots.
     */
    public ResourceHelper(Class worker) {
        this.kind = 15;
        this.third = new HashSet();
        this.first = UUID.randomUUID();
        this.second = new WorkSpec(((UUID) first).toString(), worker.getName());
        String name = worker.getName();
        ((HashSet) this.third).add(name);
        ((WorkSpec) this.second).inputMergerClassName = OverwritingInputMerger.class.getName();
    }

    /**
     * The MeasureRequest in second is reused for every measureChild call; third is the widget that
     * resizeAndLayout lays out.
     */
    public ResourceHelper(Measurable widget) {
        this.kind = 18;
        this.first = new ArrayList();
        this.second = new MeasureRequest();
        this.third = widget;
    }

    public ResourceHelper(Context context, LocationManager locationmanager) {
        this.kind = 13;
        this.third = new LocationCache();
        this.first = context;
        this.second = locationmanager;
    }

    /**
     * first holds the ObjectPool that releaseAll returns items to; second and third start as empty
     * lists, and third is what offsetPosition walks.
     */
    public ResourceHelper(FrameClock frameClock) {
        this.kind = 7;
        this.first = new ObjectPool(30);
        this.second = new ArrayList();
        this.third = new ArrayList();
        new TaskQueue(this);
    }

    /**
     * Chooses the allocator once, trying in turn sun.misc.Unsafe.allocateInstance,
     * ObjectStreamClass.newInstance and ObjectInputStream.newInstance. Each fallback runs only
     * when every reflective step of the one before it threw. If all three fail,
     * UnsupportedAllocator is used, and construct() calls whichever was chosen.
     */
    public ResourceHelper(Class itemclass, Type type) {
        this.kind = 5;
        second = itemclass;
        third = type;
        ConstructorProvider provider;
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            Method method = unsafeClass.getMethod("allocateInstance", Class.class);
            provider = new UnsafeAllocator(method, unsafe);
        } catch (Exception exception) {
            try {
                Class[] idParameters = {Class.class};
                Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", idParameters);
                getConstructorId.setAccessible(true);
                // The constructor id for Object is looked up once here and passed to the allocator
                // for use with every class it creates.
                int constructorId = (Integer) getConstructorId.invoke(null, Object.class);
                Class[] instanceParameters = {Class.class, int.class};
                Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", instanceParameters);
                newInstance.setAccessible(true);
                provider = new ObjectStreamAllocator(newInstance, constructorId);
            } catch (Exception streamException) {
                try {
                    Class[] instanceParameters = {Class.class, Class.class};
                    Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", instanceParameters);
                    newInstance.setAccessible(true);
                    provider = new ObjectInputStreamAllocator(newInstance);
                } catch (Exception inputStreamException) {
                    provider = new UnsupportedAllocator();
                }
            }
        }
        first = provider;
    }
}
