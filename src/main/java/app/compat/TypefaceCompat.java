/*
 * Creates Typeface objects from font family resource entries and keeps the results in a small LRU
 * cache. The static block chooses a platform implementation once, by SDK level. Provider entries
 * try a matching system font family first. Failing that they use the request worker's cache, then
 * a blocking fetch (with or without a time limit) or a shared asynchronous fetch. File entries are
 * built by the chosen implementation. Any target passed in is notified on the main thread, and
 * non-null results are cached under a key built by createCacheKey.
 */
package app.compat;

import app.collection.MenuItemMap;
import app.core.FontRequest;
import app.fonts.FailureNotifier;
import app.fonts.FontLoadCallable;
import app.fonts.FontReplyConsumer;
import app.fonts.FontRequestWorker;
import app.fonts.ReplyTask;
import app.fonts.TypefaceResult;
import app.media.DeferredAction;
import app.resources.FontFamilyEntry;
import app.resources.FontFilesEntry;
import app.resources.ProviderFontEntry;
import app.resources.TypefaceTarget;
import app.typeface.TypefaceCompatBase;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import com.google.android.gms.internal.ads.Au;
import com.google.android.gms.internal.ads.Yh;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TypefaceCompat {

    /**
     * Assigned once in the static block and shared by every createTypeface call for font-file
     * entries.
     */
    public static TypefaceCompatBase impl;
    /**
     * Holds at most 16 typefaces and evicts the least recently used one when full.
     */
    public static final LruCache cache;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new TypefaceCompatApi29Impl();
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new TypefaceCompatApi28Impl();
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new RenderContext();
        } else {
            // Below SDK 26 the API 24 implementation is used only if its reflected method was
            // found. Otherwise a warning is logged and the legacy implementation is used.
            if (TypefaceCompatApi24Impl.fontMethod == null) {
                Log.w("TypefaceCompatApi24Impl", "Unable to collect necessary private methods.Fallback to legacy implementation.");
            }
            if (TypefaceCompatApi24Impl.fontMethod != null) {
                impl = new TypefaceCompatApi24Impl();
            } else {
                impl = new TypefaceCompatLegacyImpl();
            }
        }
        cache = new LruCache(16);
    }

    /**
     * The parameter names do not match their use. style is the family entry. style2, fontFamily
     * and callback go only into the cache key, with style2 used there as the resource id.
     * syncCallbacks is the style given to every fetch and to the cache key. The result is null
     * when an asynchronous fetch was started or a fetch failed.
     */
    public static Typeface createTypeface(Context context, FontFamilyEntry style, Resources resources, int style2, String fontFamily, int callback, int syncCallbacks, TypefaceTarget forceFallback, boolean syncWithPlatform) {
        Typeface typeface;
        if (style instanceof ProviderFontEntry) {
            ProviderFontEntry providerEntry = (ProviderFontEntry) style;
            String str = providerEntry.systemFontFamilyName;
            Typeface systemTypeface;
            // A named system family is used only if it resolves to something other than the
            // default typeface. Otherwise the provider request is made.
            if (str == null || str.isEmpty()) {
                systemTypeface = null;
            } else {
                systemTypeface = Typeface.create(str, 0);
                Typeface create = Typeface.create(Typeface.DEFAULT, 0);
                if (systemTypeface == null || systemTypeface.equals(create)) {
                    systemTypeface = null;
                }
            }
            if (systemTypeface != null) {
                if (forceFallback != null) {
                    new Handler(Looper.getMainLooper()).post(new DeferredAction(2, forceFallback, systemTypeface));
                }
                // This early return skips the LRU cache at the end.
                return systemTypeface;
            }
            // When syncWithPlatform is set, the entry decides: strategy 0 blocks, with the entry's
            // timeout. Otherwise the call blocks only when there is no target, and -1 means no
            // time limit. For example, with syncWithPlatform on, strategy 0 and a timeout of 500,
            // it blocks for at most 500 ms.
            boolean z = syncWithPlatform ? providerEntry.fetchStrategy == 0 : forceFallback == null;
            int i3 = syncWithPlatform ? providerEntry.timeout : -1;
            Handler createHandler = new Handler(Looper.getMainLooper());

            // Wraps the target, which may be null, so that results and failures are relayed
            // through Yh onto the main-thread handler.
            ListenerAdapter cacheRead = new ListenerAdapter(0, false);
            cacheRead.target = forceFallback;

            FontRequest fontRequest = providerEntry.request;
            Yh cacheGet = new Yh(2, cacheRead, createHandler);
            Typeface callback2 = null;
            if (z) {
                StringBuilder sb = new StringBuilder();
                sb.append((String) fontRequest.key);
                sb.append("-");
                // The worker cache key is the request key, a dash and the style. For example, key
                // "abc" with style 1 gives "abc-1".
                String sb2 = sb.toString() + syncCallbacks;
                Typeface typeface2 = (Typeface) FontRequestWorker.typefaceCache.b(sb2);

                if (typeface2 != null) {
                    createHandler.post(new Au(3, cacheRead, typeface2));
                    callback2 = typeface2;
                } else if (i3 == -1) {
                    TypefaceResult ok = FontRequestWorker.requestFontSync(sb2, context, fontRequest, syncCallbacks);
                    cacheGet.d(ok);
                    callback2 = ok.typeface;
                } else {
                    TypefaceResult insideTry;
                    FontLoadCallable loadHttp = new FontLoadCallable(sb2, context, fontRequest, syncCallbacks, 0);
                    try {
                        try {
                            insideTry = (TypefaceResult) FontRequestWorker.executor.submit(loadHttp).get(i3, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            throw e;
                        } catch (ExecutionException e2) {
                            throw new RuntimeException(e2);
                        } catch (TimeoutException unused) {
                            // A timeout is turned into an interruption, so both end in the catch
                            // below. That catch posts failure -3 and leaves the result null. A
                            // failure inside the fetch is rethrown as a RuntimeException.
                            throw new InterruptedException("timeout");
                        }

                        cacheGet.d(insideTry);
                        callback2 = insideTry.typeface;
                    } catch (InterruptedException unused2) {
                        Handler cacheWrite = ((Handler) cacheGet.g);
                        ListenerAdapter cacheReadCb = (ListenerAdapter) cacheGet.f;
                        cacheWrite.post(new FailureNotifier(-3, 0, cacheReadCb));
                    }
                }
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append((String) fontRequest.key);
                sb3.append("-");
                String sb4 = sb3.toString() + syncCallbacks;
                Typeface typeface3 = (Typeface) FontRequestWorker.typefaceCache.b(sb4);

                if (typeface3 != null) {
                    createHandler.post(new Au(3, cacheRead, typeface3));
                    callback2 = typeface3;
                } else {
                    FontReplyConsumer waitingCallback = new FontReplyConsumer(cacheGet, 0);
                    // Only the first request for a key creates the waiting list and starts a load.
                    // Later requests for the same key add their callback to that list and share
                    // the one fetch.
                    synchronized (FontRequestWorker.lock) {
                        MenuItemMap menuItemMap = FontRequestWorker.pendingReplies;
                        ArrayList arrayList = (ArrayList) menuItemMap.getOrDefault(sb4, null);
                        if (arrayList != null) {
                            arrayList.add(waitingCallback);
                            z = true;
                        } else {
                            ArrayList arrayList2 = new ArrayList();
                            arrayList2.add(waitingCallback);
                            menuItemMap.put(sb4, arrayList2);
                            z = false;
                        }
                    }
                    if (!z) {
                        FontLoadCallable loadCallback = new FontLoadCallable(sb4, context, fontRequest, syncCallbacks, 1);
                        ThreadPoolExecutor threadPoolExecutor = FontRequestWorker.executor;
                        FontReplyConsumer onLoadFontsCallback = new FontReplyConsumer(sb4, 1);
                        // The load's reply is handled on this thread's looper, or on the main
                        // looper when this thread has none.
                        Handler currentLooper = Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : new Handler();
                        ReplyTask loadTask = new ReplyTask(0);
                        loadTask.callable = loadCallback;
                        loadTask.consumer = onLoadFontsCallback;
                        loadTask.handler = currentLooper;
                        threadPoolExecutor.execute(loadTask);
                    }
                    callback2 = null;
                }
            }
            typeface = callback2;
        } else {
            // On success the target is notified on the main thread. On a null result onFailure(-3)
            // is called at once on the calling thread.
            Typeface typeface4 = impl.createFromFontFiles(context, (FontFilesEntry) style, resources, syncCallbacks);
            if (forceFallback != null) {
                if (typeface4 != null) {
                    new Handler(Looper.getMainLooper()).post(new DeferredAction(2, forceFallback, typeface4));
                } else {
                    forceFallback.onFailure(-3);
                }
            }
            typeface = typeface4;
        }
        if (typeface != null) {
            cache.put(createCacheKey(resources, style2, fontFamily, callback, syncCallbacks), typeface);
        }
        return typeface;
    }

    public static String createCacheKey(Resources resources, int i, String fontVariationSettings3, int additionalSettings2, int resultFlags2) {
        // The key has the form package-settings-additional-id-flags. For example, package "app",
        // settings "wght 400", 0, id 7 and flags 1 give "app-wght 400-0-7-1". A null settings
        // string is written as "null". An unknown resource id throws Resources.NotFoundException.
        StringBuilder sb = new StringBuilder(resources.getResourcePackageName(i));
        sb.append('-').append(fontVariationSettings3).append('-').append(additionalSettings2).append('-').append(i).append('-').append(resultFlags2);
        return sb.toString();
    }
}
