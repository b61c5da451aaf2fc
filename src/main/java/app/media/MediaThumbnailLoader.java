/*
 * Loads and caches 512-pixel-wide thumbnails for media items, and lets one class play several
 * unrelated roles chosen by the constructor and by `id`. Each role keeps its state in the four
 * untyped slots `first` to `fourth`. In the thumbnail role, `getInstance` fills `second`, `third`
 * and `fourth` with concurrent maps of durations, widths and heights, and `loadThumbnail` lazily
 * puts a `ResourceHelper` with a 30-entry LRU cache in `first`. A lookup tries memory, then disk,
 * then decodes the file: images are EXIF-rotated, subsampled and scaled, while video frames are
 * scaled and stripped of dark borders. Other instances wrap a reflected object whose `init`,
 * `close`, `xss`, `he` and `lcs` calls report latency or errors to a listener, build AES
 * parameters, forward media load events, route ad click actions, apply consent responses and
 * storage writes, or decode a gzip mesh file into triangle and UV arrays.
 */
package app.media;

import adclient.AdConfig;
import adclient.ClickListener;
import adclient.ClientSettings;
import adclient.Overlay;
import adoverlay.LaunchCallback;
import adoverlay.LaunchIntentInfo;
import adutil.AdLogger;
import dynamite.ModuleVersions;
import model.BitReader;
import monitor.ApiMonitorListener;
import packages.PackageInfoProvider;
import tasks.ActionRunnable;
import wrapper.BinderWrapper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.view.MotionEvent;

import app.di.ServiceLocator;
import app.support2.ResourceHelper;

import com.google.android.gms.internal.ads.A8;
import com.google.android.gms.internal.ads.Ap;
import com.google.android.gms.internal.ads.Av;
import com.google.android.gms.internal.ads.Ay;
import com.google.android.gms.internal.ads.DD;
import com.google.android.gms.internal.ads.E6;
import com.google.android.gms.internal.ads.Ed;
import com.google.android.gms.internal.ads.Er;
import com.google.android.gms.internal.ads.GD;
import com.google.android.gms.internal.ads.Gp;
import com.google.android.gms.internal.ads.Hq;
import com.google.android.gms.internal.ads.KD;
import com.google.android.gms.internal.ads.Ml;
import com.google.android.gms.internal.ads.PC;
import com.google.android.gms.internal.ads.QC;
import com.google.android.gms.internal.ads.Qp;
import com.google.android.gms.internal.ads.R9;
import com.google.android.gms.internal.ads.Rd;
import com.google.android.gms.internal.ads.Sy;
import com.google.android.gms.internal.ads.Tp;
import com.google.android.gms.internal.ads.Ua;
import com.google.android.gms.internal.ads.Y8;
import com.google.android.gms.internal.ads.a8;
import com.google.android.gms.internal.ads.b8;
import com.google.android.gms.internal.ads.c8;
import com.google.android.gms.internal.ads.f6;
import com.google.android.gms.internal.ads.h6;
import com.google.android.gms.internal.ads.hn;
import com.google.android.gms.internal.ads.j3;
import com.google.android.gms.internal.ads.ng;
import com.google.android.gms.internal.ads.ns;
import com.google.android.gms.internal.ads.oe;
import com.google.android.gms.internal.ads.q6;
import com.google.android.gms.internal.ads.qv;
import com.google.android.gms.internal.ads.rp;
import com.google.android.gms.internal.ads.sc;
import com.google.android.gms.internal.ads.tp;
import com.google.android.gms.internal.ads.ve;
import com.google.android.gms.internal.ads.wD;
import com.google.android.gms.internal.ads.yD;
import com.google.android.gms.internal.ads.ys;
import com.google.android.gms.internal.ads.yy;
import com.google.android.gms.internal.ads.zs;
import com.google.android.gms.internal.ads.zu;
import com.google.android.gms.internal.consent_sdk.x1_2;
import com.google.android.ump.ConsentInformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.meltafen.vrtv.R;
import se.meltafen.vrtv.VRTVApplication;

/**
 * This class provides methods for loading thumbnails
 */

public final class MediaThumbnailLoader implements zu, KD, QC, com.google.android.gms.internal.consent_sdk.J_2 {

    /**
     * Target width in pixels of every generated thumbnail; the height follows the source aspect
     * ratio, and the value also ends each cache key.
     */
    private static final int THUMBNAIL_WIDTH = 512;

    /**
     * Holds the thumbnail-role loader built by `getInstance`; read it through that method so the
     * three metadata maps exist before any lookup.
     */
    public static MediaThumbnailLoader instance;
    // Selects which of the behaviours below this instance performs
    public final int id;
    /**
     * Role-dependent slot: in the thumbnail role the `ResourceHelper` cache, elsewhere the
     * reflected target object, the AES key size, the Application, the period uid, the click
     * listener or the triangle list.
     */
    public Object first;
    /**
     * Role-dependent slot: in the thumbnail role the uri-to-duration map in milliseconds,
     * elsewhere the gmsg params, local storage, a `PC` event dispatcher, the UV list or a label.
     */
    public Object second;
    /**
     * Role-dependent slot: in the thumbnail role the uri-to-width map, elsewhere the gmsg action,
     * the decoded `BitReader`, the second `PC` dispatcher or the consent local storage.
     */
    public Object third;
    /**
     * Role-dependent slot: in the thumbnail role the uri-to-height map, elsewhere the latency
     * listener, the executor, the event source `wD`, the gmsg `c8` handler or the gzip input
     * stream.
     */
    public Object fourth;

    /**
     * Starts the AES-parameter role: `fourth` holds the `qv.n` variant that `buildAesParams`
     * passes on, and the three size slots stay null until `setKeySize`, `resetTimeout` and
     * `setIvSize` fill them.
     */
    public MediaThumbnailLoader() {
        id = 10;
        first = null;
        second = null;
        third = null;
        fourth = qv.n;
    }

    /**
     * Builds a `j3` through its builder, calling `d()` before each change to `builder.f`, stores
     * the whole input array as a `yy` from `Ay.y`, then Base64-encodes the serialized bytes from
     * `e()`. A null input yields null instead of an encoding.
     */
    public static String encodeAsProto(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        Sy builder = j3.v();
        builder.d();
        j3.y((j3) builder.f);
        yy byteString = Ay.y(bytes, 0, bytes.length);
        builder.d();
        j3.w((j3) builder.f, byteString);
        // 11 = URL_SAFE | NO_PADDING | NO_WRAP
        return Base64.encodeToString(((j3) builder.b()).e(), 11);
    }

    /**
     * Synchronized so that concurrent first calls cannot build two loaders. The id-0 constructor
     * leaves `first` null, so the cache is created on the first `loadThumbnail` or
     * `getCachedThumbnail`, while the maps are created here because the unsynchronized metadata
     * methods write to them.
     */
    public static synchronized MediaThumbnailLoader getInstance() {

        if (instance == null) {
            MediaThumbnailLoader loader = new MediaThumbnailLoader(0);
            loader.second = new ConcurrentHashMap<>();
            loader.third = new ConcurrentHashMap<>();
            loader.fourth = new ConcurrentHashMap<>();
            instance = loader;
        }
        return instance;
    }

    /**
     * Trims dark bars from a bitmap by scanning rows from the top and bottom and then columns from
     * the left and right, testing a sample of pixels each time. For example, a 512x288 frame with
     * 36 black rows above and below gets `cropTop` 36 and `cropBottom` 251, giving a 512x216
     * result. The input is recycled whenever a new bitmap is returned.
     */
    public static Bitmap cropBorders(Bitmap bitmap) {

        if (bitmap == null) {
            return null;
        }
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        // Bitmaps under two pixels in either direction are returned untouched, which also keeps
        // the sample step in `isRowDark` from dividing by zero.
        if (imgWidth < 2 || imgHeight < 2) {
            return bitmap;
        }

        // One int per pixel, so a 512x288 thumbnail needs 147456 entries.
        int[] pixels = new int[imgWidth * imgHeight];

        // If the pixels cannot be read, the input comes back unchanged rather than failing the
        // thumbnail.
        try {
            bitmap.getPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
        } catch (IllegalArgumentException e) {
            return bitmap;
        }

        int cropTop = 0;
        // Walks down until a row is not mostly dark; if every row is dark, `cropTop` falls back to
        // 0 so a black frame is kept whole instead of cropped to nothing.
        while (true) {
            if (cropTop >= imgHeight) {
                cropTop = 0;
                break;
            }
            if (!isRowDark(pixels, cropTop, imgWidth, imgWidth)) {
                break;
            }
            cropTop++;
        }

        int cropBottom = imgHeight - 1;
        // Stops above `cropTop`, so the row already found non-dark is never rescanned; if no lower
        // row qualifies, the bottom stays at the last row.
        for (int y = imgHeight - 1; y > cropTop; y--) {
            if (!isRowDark(pixels, y, imgWidth, imgWidth)) {
                cropBottom = y;
                break;
            }
        }

        int croppedHeight = cropBottom - cropTop + 1;

        // Columns are tested only over the rows kept above, so letterbox bars cannot make a column
        // look dark. If every column is dark, `cropLeft` stays 0.
        int cropLeft = 0;
        for (int x = 0; x < imgWidth; x++) {
            if (!isColumnDark(x, imgWidth, cropTop, cropBottom, pixels)) {
                cropLeft = x;
                break;
            }
        }

        int cropRight = imgWidth - 1;
        // Searches from the right edge down to just past `cropLeft`, keeping the last column when
        // none qualifies.
        for (int x = imgWidth - 1; x > cropLeft; x--) {
            if (!isColumnDark(x, imgWidth, cropTop, cropBottom, pixels)) {
                cropRight = x;
                break;
            }
        }

        int croppedWidth = cropRight - cropLeft + 1;

        // Crops only when both sizes are positive and at least one of them shrank; otherwise the
        // same bitmap object is returned.
        if (croppedHeight > 0 && croppedWidth > 0 && (croppedWidth < imgWidth || croppedHeight < imgHeight)) {
            Bitmap result = Bitmap.createBitmap(bitmap, cropLeft, cropTop, croppedWidth, croppedHeight);
            // `createBitmap` can hand back its source when the region covers it, so the input is
            // recycled only when a new object was made.
            if (result != bitmap) {
                bitmap.recycle();
            }
            return result;
        }
        return bitmap;
    }

    /**
     * Rotates by `degrees` and scales to 512 wide with the height kept in proportion, so both
     * scale factors are nearly equal. A 1008x756 bitmap gets `thumbHeight` 384 and factor about
     * 0.508, giving 512x384, or 384x512 when rotated 90 degrees. A null input, for example from a
     * failed decode, returns null.
     */
    public static synchronized Bitmap rotateAndResize(Bitmap original, int degrees) {

        if (original == null) {
            return null;
        }

        Bitmap result;
        // The height comes from the unrotated width and height; 512 / 1008 * 756 truncates to 384.
        int thumbHeight = (int) (THUMBNAIL_WIDTH / (float) original.getWidth() * (float) original.getHeight());
        synchronized (MediaThumbnailLoader.class) {

            int srcWidth = original.getWidth();
            int srcHeight = original.getHeight();
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            float scaleWidth = (float) THUMBNAIL_WIDTH / (float) srcWidth;
            float scaleHeight = (float) thumbHeight / (float) srcHeight;
            matrix.postScale(scaleWidth, scaleHeight);
            result = Bitmap.createBitmap(original, 0, 0, srcWidth, srcHeight, matrix, false);
            // The source is recycled only when `createBitmap` produced a different object, since
            // the method may return the source itself.
            if (original != result) {
                original.recycle();
            }
        }
        return result;
    }

    /**
     * Samples about eight pixels down column `col`, from `rowStart` through `rowEnd` inclusive. A
     * pixel counts as dark when red, green and blue are each below 24, and alpha is ignored. For
     * rows 36 to 251, `totalRows` is 215, `checkRows` 8 and `step` 26, so nine rows (36, 62, ...,
     * 244) are read and more than 4 must be dark. With `rowStart` equal to `rowEnd`, one pixel is
     * read and it alone decides.
     */
    public static boolean isColumnDark(int col, int width, int rowStart, int rowEnd, int[] pixels) {

        int totalRows = rowEnd - rowStart;
        int checkRows = Math.min(totalRows, 8);
        int step = Math.max(1, totalRows / Math.max(1, checkRows));
        int darkCount = 0;
        for (int y = rowStart; y <= rowEnd; y += step) {
            int pixel = pixels[y * width + col];
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            if (r < 24 && g < 24 && b < 24) {
                darkCount++;
            }
        }
        return darkCount > checkRows / 2;
    }

    /**
     * Samples row `row` at a spacing of `length / 8` columns and calls it dark when more than half
     * of `checkCols` samples are dark. For width 512 the step is 64, giving 8 samples that need at
     * least 5 dark. For width 10 the step is 1, so all 10 pixels are read against the same
     * threshold of 4. Callers pass the image width for both `width` and `length`.
     */
    public static boolean isRowDark(int[] pixels, int row, int width, int length) {

        int checkCols = Math.min(length, 8);
        int step = Math.max(1, length / checkCols);
        int darkCount = 0;
        for (int x = 0; x < length; x += step) {
            int pixel = pixels[row * width + x];
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            if (r < 24 && g < 24 && b < 24) {
                darkCount++;
            }
        }
        return darkCount > checkCols / 2;
    }

    /**
     * Collects fixed build and module version fields together with values read at call time from
     * `sc`, `E6` and `ModuleVersions`. A `JSONException` is swallowed, so the object may come back
     * with only the fields added before the failure.
     */
    public static JSONObject buildVersionInfo(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("js", sc.b().e);
            object.put("mf", E6.a.o());
            object.put("cl", "575948185");
            object.put("rapid_rc", "dev");
            object.put("rapid_rollup", "HEAD");
            object.put("admob_module_version", 12451000);
            object.put("dynamite_local_version", 233702200);
            object.put("dynamite_version",
                    ModuleVersions.getRemoteVersion(context, "com.google.android.gms.ads.dynamite", false));
            object.put("container_version", 12451000);
        } catch (JSONException e) {
        }
        return object;
    }

    /**
     * Fills `second` with 12; `buildAesParams` only checks that this slot is non-null.
     */
    public void resetTimeout() {
        this.second = 12;
    }

    /**
     * Id-8 role: combines three fields of the `Ap` returned by the `ng` in `second` with the `Qp`
     * held in the `Gp` in `first`, including an int read through a new `Ua` over `qp.e`, into a
     * new `Tp`.
     */
    public Tp createTp() {

        Ap adVpnDetectionState = ((ng) this.second).h();
        Overlay overlay = adVpnDetectionState.d;
        String name = adVpnDetectionState.f;
        AdConfig config = adVpnDetectionState.j;
        Gp gp = (Gp) this.first;
        Qp qp = (Qp) gp.g;
        int value = new Ua(qp.e).a().j;
        return new Tp(overlay, name, value, qp.k, config);
    }

    /**
     * Requires `first`, `second` and `third` all to be set, throwing a `GeneralSecurityException`
     * that names the first one missing. Only the key size in `first` and the variant in `fourth`
     * reach the `Av`; the other two slots are presence checks.
     */
    public Av buildAesParams() throws GeneralSecurityException {
        Integer keySizeBytes = (Integer) this.first;
        if (keySizeBytes == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if ((Integer) this.second == null) {
            throw new GeneralSecurityException("IV size is not set");
        }
        if ((Integer) this.third == null) {
            throw new GeneralSecurityException("Tag size is not set");
        }
        int keySize = keySizeBytes;
        qv variant = (qv) this.fourth;
        return new Av(keySize, variant);
    }

    /**
     * Maps the range's start and end times (`c` and `d`) through the source for this period uid.
     * When both come back unchanged, the same `DD` is returned; otherwise a new one copies `a` and
     * `b` with the mapped times.
     */
    public DD adjustRange(DD range) {
        wD source = (wD) this.fourth;
        Object periodUid = this.first;
        long startUs = source.v(range.c, periodUid);
        long endUs = source.v(range.d, periodUid);
        if (startUs == range.c && endUs == range.d) {
            return range;
        }
        return new DD(range.a, range.b, startUs, endUs);
    }

    /**
     * Calls a no-argument `close` on the object in `first` through reflection. `getDeclaredMethod`
     * finds only methods declared by that object's own class, not inherited ones. On success the
     * elapsed milliseconds are reported under 3001; any failure, including a throwing `close`,
     * becomes an `Er` with code 2003 and no latency report.
     */
    public synchronized void closeSession() throws Er {

        try {
            long startTime = System.currentTimeMillis();
            Method method = first.getClass().getDeclaredMethod("close");
            method.invoke(first);
            long endTime = System.currentTimeMillis();
            ApiMonitorListener listener = (ApiMonitorListener) fourth;
            listener.reportLatency(3001, endTime - startTime);
        } catch (Exception e) {
            throw new Er(2003, e);
        }
    }


    /**
     * Id-11 role: resolves the event's period id through the source and returns false when it
     * cannot be resolved, so the caller drops the event. A null id is allowed and stays null. The
     * two `PC` dispatchers in `second` and `third` are rebuilt from the source's `c` and `d`
     * whenever `Hq.c` says their stored id differs from the resolved one. This must run before a
     * caller touches `second`.
     */
    public boolean updateCallbacks(GD eventTime) {

        Object periodUid = this.first;
        wD source = (wD) this.fourth;
        GD resolvedTime = null;
        if (eventTime != null) {
            resolvedTime = source.w(periodUid, eventTime);
            if (resolvedTime == null) {
                return false;
            }
        }
        source.u(periodUid);

        PC a = (PC) this.second;
        if (!Hq.c(a.a, resolvedTime)) {
            this.second = new PC(source.c.b, resolvedTime);
        }
        a = (PC) this.third;
        if (!Hq.c(a.a, resolvedTime)) {
            this.third = new PC(source.d.b, resolvedTime);
        }
        return true;
    }


    /**
     * Calls a no-argument `init` on the object in `first` and returns its boolean result. Any
     * reflection or invocation failure becomes an `Er` with code 2001; no latency is reported
     * here.
     */
    public synchronized boolean initialize() throws Er {

        try {
            Method method = first.getClass().getDeclaredMethod("init");
            boolean result = (boolean) method.invoke(first);
            return result;
        } catch (Exception e) {
            throw new Er(2001, e);
        }
    }

    /**
     * Calls `xss(Map, Map)` on the object in `first`, with null as the first map and the caller's
     * map as the second, and returns the bytes. Unlike the other reflective calls, a failure is
     * reported to the listener in `fourth` under 2007 with the elapsed time, and null is returned
     * instead of an exception.
     */
    public synchronized byte[] computeSignature(HashMap p0) {

        long startTime = System.currentTimeMillis();
        try {
            Method method = first.getClass().getDeclaredMethod("xss", Map.class, Map.class);
            byte[] result = (byte[]) method.invoke(first, null, p0);
            return result;
        } catch (Exception e) {
            long endTime = System.currentTimeMillis();
            ApiMonitorListener listener = (ApiMonitorListener) fourth;
            listener.reportError(2007, endTime - startTime, e);
            return null;
        }
    }

    /**
     * Returns the executor held in `fourth`; callers must construct the instance with an
     * `Executor` there or the cast fails.
     */
    @Override
    public Executor a() {
        return (Executor) this.fourth;
    }

    /**
     * Routes storage actions: `write` copies JSON values into shared preferences and `clear`
     * removes keys, using the Application in `first` and local storage in `second`. The result is
     * false for any other action, so the caller can tell it was not handled. `action` must be
     * non-null because a string switch dereferences it.
     */
    @Override
    public boolean b(String action, JSONObject data) {
        com.google.android.gms.internal.consent_sdk.h_2 localStorage = (com.google.android.gms.internal.consent_sdk.h_2) this.second;
        Application app = (Application) this.first;

        switch (action) {
            case "write":
                handleWriteAction(app, localStorage, data);
                break;
            case "clear":
                handleClearAction(app, data);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Each media-event callback here follows the same pattern: the window index is ignored, the
     * event is dropped when `updateCallbacks` rejects its period id, and otherwise the range is
     * adjusted and passed to the refreshed dispatcher in `second`. This one forwards to `PC.e`.
     */
    @Override
    public void c(int windowIndex, GD mediaPeriodId, yD loadEventInfo, DD mediaLoadData) {
        if (updateCallbacks(mediaPeriodId)) {
            ((PC) this.second).e(loadEventInfo, adjustRange(mediaLoadData));
        }
    }

    /**
     * Forwards to `PC.b` after the same period check and range adjustment.
     */
    @Override
    public void e(int windowIndex, GD mediaPeriodId, yD loadEventInfo, DD mediaLoadData) {
        if (updateCallbacks(mediaPeriodId)) {
            ((PC) this.second).b(loadEventInfo, adjustRange(mediaLoadData));
        }
    }

    /**
     * Fills in a video item's duration and frame size when either is missing. A path already in
     * the duration map is skipped, but a path whose duration was unreadable never gets a map
     * entry, so it is probed again on every call. Non-video MIME types return before any retriever
     * is created. Parse and retriever errors are swallowed, leaving the item as it was.
     */
    public void loadVideoMetadata(MediaItem item) {
        ConcurrentHashMap<String, Long> durs = (ConcurrentHashMap<String, Long>) this.second;
        long duration = item.duration;
        String filePath = item.uri;
        if (duration <= 0 || item.width <= 0) {
            if (filePath == null || durs.containsKey(filePath)) {
                return;
            }
            String mimeType = FileBrowserFragment.getMimeType(filePath);
            if (mimeType == null || !mimeType.startsWith("video")) {
                return;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                String durText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (durText != null) {
                    duration = Long.parseLong(durText);
                    item.duration = duration;
                    // The duration is recorded against the path only after it parses, and that map
                    // entry is what later calls use to skip the file.
                    durs.put(filePath, duration);
                }
                String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (widthText != null && heightText != null) {
                    item.width = Integer.parseInt(widthText);
                    item.height = Integer.parseInt(heightText);
                    ((ConcurrentHashMap<String, Integer>) this.third).put(filePath, item.width);
                    ((ConcurrentHashMap<String, Integer>) this.fourth).put(filePath, item.height);
                }
            } catch (Exception e) {
            } finally {
                // Release sits in its own try so a failure while releasing cannot escape, on
                // either the normal or the exception path.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Forwards only the adjusted range to `PC.a`; this event carries no load info.
     */
    @Override
    public void g(int windowIndex, GD mediaPeriodId, DD mediaLoadData) {
        if (updateCallbacks(mediaPeriodId)) {
            ((PC) this.second).a(adjustRange(mediaLoadData));
        }
    }

    /**
     * Forwards the load info, adjusted range, error and cancel flag to `PC.d` after the period
     * check.
     */
    @Override
    public void h(int windowIndex, GD mediaPeriodId, yD loadEventInfo, DD mediaLoadData, IOException error, boolean wasCanceled) {
        if (updateCallbacks(mediaPeriodId)) {
            ((PC) this.second).d(loadEventInfo, adjustRange(mediaLoadData), error, wasCanceled);
        }
    }

    /**
     * Forwards to `PC.c` after the same period check and range adjustment.
     */
    @Override
    public void i(int windowIndex, GD mediaPeriodId, yD loadEventInfo, DD mediaLoadData) {
        if (updateCallbacks(mediaPeriodId)) {
            ((PC) this.second).c(loadEventInfo, adjustRange(mediaLoadData));
        }
    }

    /**
     * Reads an image's pixel size without decoding pixels, and only when the item has no width yet
     * and the width map has no entry for its uri. When the bounds decode fails, the size fields
     * stay non-positive, nothing is stored, and the file is tried again next time.
     */
    public void loadImageMetadata(MediaItem item) {
        ConcurrentHashMap<String, Integer> wids = (ConcurrentHashMap<String, Integer>) this.third;
        int width = item.width;
        String filePath = item.uri;
        if (width > 0 || filePath == null || wids.containsKey(filePath)) {
            return;
        }
        String mimeType = FileBrowserFragment.getMimeType(filePath);
        if (mimeType == null || !mimeType.startsWith("image")) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A file:// location (an item opened from another app) is read at its path.
        BitmapFactory.decodeFile(filePath.startsWith("file://") ? Uri.parse(filePath).getPath() : filePath, options);
        // Size is stored on the item and in both maps only when the header gave positive
        // dimensions.
        if (options.outWidth > 0 && options.outHeight > 0) {
            item.width = options.outWidth;
            item.height = options.outHeight;
            wids.put(filePath, options.outWidth);
            ((ConcurrentHashMap<String, Integer>) this.fourth).put(filePath, options.outHeight);
        }
    }

    /**
     * Loads a thumbnail for the specified media item
     *
     * @param item    to load thumbnail for
     * @param context of the caller
     * @return a bitmap with the loaded thumbnail
     */
    public synchronized Bitmap loadThumbnail(MediaItem item, Context context) {
        // A null item or uri returns null before the cache is even created.
        if (item == null || item.uri == null) {
            return null;
        }
        // The first call creates the cache helper with a 30-entry LRU, keeping the application
        // context rather than the caller's context.
        if (this.first == null) {
            ResourceHelper loader = new ResourceHelper(4, false);
            loader.first = context.getApplicationContext();
            loader.third = new LruCache(30);
            this.first = loader;
        }
        ResourceHelper bin = (ResourceHelper) this.first;
        // The key is the uri's hash in hex plus the width: a uri whose `hashCode` is 255 becomes
        // `ff_512`, and a negative hash gives eight hex digits.
        String fileKey = Integer.toHexString(item.uri.hashCode()) + "_" + THUMBNAIL_WIDTH;
        Bitmap result = (Bitmap) ((LruCache) bin.third).get(fileKey);
        // On a memory hit the metadata is still filled in, so the item gets its duration and size
        // even though nothing is decoded.
        if (result != null) {
            loadVideoMetadata(item);
            loadImageMetadata(item);
            return result;
        }
        // The disk cache of the `ResourceHelper` is tried second, with the same metadata fill on a
        // hit.
        result = bin.getBitmapFromDiskCache(fileKey);
        if (result != null) {
            loadVideoMetadata(item);
            loadImageMetadata(item);
            return result;
        }
        String mimeType = FileBrowserFragment.getMimeType(item.uri);
        // An unknown MIME type returns null without caching. A type that is neither image nor
        // video falls through both branches and also returns null uncached.
        if (mimeType == null) {
            return null;
        } else if (mimeType.startsWith("image")) {
            // A file:// location (an item opened from another app) is read at its path.
            String path = item.uri.startsWith("file://") ? Uri.parse(item.uri).getPath() : item.uri;
            int orientation;
            // Only the three rotation tags change the angle. Flip and transpose tags, a missing
            // tag and an unreadable file all leave it at 0.
            try {
                ExifInterface exif = new ExifInterface(path);
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    orientation = 180;
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    orientation = 90;
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    orientation = 270;
                } else {
                    orientation = 0;
                }
            } catch (IOException e) {
                orientation = 0;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // A bounds-only decode supplies the full-size width and height, which are written to
            // the item and both maps before the real decode.
            BitmapFactory.decodeFile(path, opts);
            item.width = opts.outWidth;
            item.height = opts.outHeight;
            ((ConcurrentHashMap<String, Integer>) this.third).put(item.uri, item.width);
            ((ConcurrentHashMap<String, Integer>) this.fourth).put(item.uri, opts.outHeight);
            // Subsamples by the largest power of two not above width / 512, at least 1. A
            // 4032-pixel width gives 7, then 4, so about 1008 pixels are decoded before scaling.
            // An 800-pixel width gives 1.
            opts.inSampleSize = Integer.highestOneBit(Math.max(1, opts.outWidth / THUMBNAIL_WIDTH));
            opts.inJustDecodeBounds = false;
            // A failed decode yields null, which `rotateAndResize` passes through, so nothing is
            // cached.
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            result = rotateAndResize(bitmap, orientation);
        } else if (mimeType.startsWith("video")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The uri string is used directly as the data source path.
                retriever.setDataSource(item.uri);
                String durText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (durText != null) {
                    // An unparsable duration is ignored, and the seek below then uses the item's
                    // previous duration.
                    try {
                        long dur = Long.parseLong(durText);
                        item.duration = dur;
                        ((ConcurrentHashMap<String, Long>) this.second).put(item.uri, dur);
                    } catch (NumberFormatException nfe) {
                        /* ignore */
                    }
                }
                String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (widthText != null && heightText != null) {
                    try {
                        item.width = Integer.parseInt(widthText);
                        item.height = Integer.parseInt(heightText);
                        ((ConcurrentHashMap<String, Integer>) this.third).put(item.uri, item.width);
                        ((ConcurrentHashMap<String, Integer>) this.fourth).put(item.uri, item.height);
                    } catch (NumberFormatException nfe) {
                        /* ignore */
                    }
                }
                // `duration` is in milliseconds and `getFrameAtTime` expects microseconds. A
                // 120000 ms video seeks 6000 ms in, which is 6000000 microseconds. A 10000 ms
                // video gives 500, raised to 1000 ms. An unknown duration leaves the seek at 1000
                // microseconds.
                long duration = item.duration;
                // Grab a frame at 5% of the duration, but no earlier than one second in
                long seekUs = 1000L;
                if (duration > 0) {
                    seekUs = 1000L * Math.max(duration * 5 / 100, 1000L);
                }
                // `OPTION_CLOSEST_SYNC` returns the sync frame nearest the seek time, so the frame
                // can sit a little before or after it.
                Bitmap frame = retriever.getFrameAtTime(seekUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null) {
                    // Keeps the aspect ratio: a 1920x1080 frame becomes 512x288.
                    int thumbHeight = (int) ((float) (THUMBNAIL_WIDTH * frame.getHeight()) / (float) frame.getWidth());
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, THUMBNAIL_WIDTH, thumbHeight, true);
                    if (frame != scaled) {
                        frame.recycle();
                    }
                    // Border cropping runs after scaling, so it scans a 512-wide bitmap instead of
                    // the full frame.
                    result = cropBorders(scaled);
                } else {
                    // fallback drawable
                    result = BitmapFactory.decodeResource(VRTVApplication.instance.getResources(), R.drawable.thumbnail_fallback);
                }
            } catch (Exception e) {
                // Any retriever or decoding failure logs the message and falls back to the bundled
                // drawable. That fallback is then cached under the item's key like a real
                // thumbnail.
                Log.e("VRTV", "Thumbnail error: " + e.getMessage());
                result = BitmapFactory.decodeResource(VRTVApplication.instance.getResources(), R.drawable.thumbnail_fallback);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        // Only a non-null result is handed to the helper's cache, so a failed decode is retried on
        // the next call.
        if (result != null) {
            bin.addBitmapToCache(fileKey, result);
        }
        return result;
    }

    /**
     * Checks the memory cache only, never the disk cache or the decoder. If the cache helper does
     * not exist yet, it is created and null is returned even for a valid item. Unlike
     * `loadThumbnail`, this method is not synchronized.
     */
    public Bitmap getCachedThumbnail(MediaItem item, Context context) {
        ResourceHelper bin = (ResourceHelper) this.first;
        if (bin == null) {
            ResourceHelper loader = new ResourceHelper(4, false);
            loader.first = context.getApplicationContext();
            loader.third = new LruCache(30);
            this.first = loader;
            return null;
        }
        if (item == null || item.uri == null) {
            return null;
        }
        String fileKey = Integer.toHexString(item.uri.hashCode()) + "_" + THUMBNAIL_WIDTH;
        return (Bitmap) ((LruCache) bin.third).get(fileKey);
    }

    @Override
    public void o(Object message) {
        // The id decides the message type: id 2 expects a URL string for click handling, and every
        // other id expects a map for `Rd.j`; a mismatch fails the cast.
        switch (this.id) {
            case 2:
                processGmsgAction((String) message);
                break;
            default:
                executeValidatedActions((Map) message);
        }
    }

    /**
     * Id-2 role: acts on one ad click action. `first` holds the web view as a `ClickListener` that
     * is also cast to `Ed`, `second` the gmsg params, `third` the action name and `fourth` the
     * `c8` handler. Branches cover expand, webapp, custom tab, app, open_app and, for any other
     * action, intent launching.
     */
    private void processGmsgAction(String url) {
        ClickListener adWebView = (ClickListener) this.first;
        Map<String, String> params = (Map<String, String>) this.second;
        String action = (String) this.third;
        c8 eventHandler = (c8) this.fourth;
        Ml interceptor = eventHandler.j;
        Ed view = (Ed) adWebView;

        rp clickConfig = view.u();
        tp clickTracking = view.W();
        String label = "";
        boolean shouldIntercept = false;
        // The click label and the interception flag are taken only when the view has both a `rp`
        // and a `tp`; otherwise the label stays empty and interception is off.
        if (clickConfig != null && clickTracking != null) {
            label = clickTracking.b;
            shouldIntercept = clickConfig.i0;
        }

        f6 flags = ClientSettings.instance.flags;
        // `templateEnabled` is false only when flag `W8` is on and the params carry `sc` equal to
        // "0"; it is passed on as the override flag for most launches.
        boolean templateEnabled = !(((Boolean) flags.a(h6.W8)).booleanValue()
                && params.containsKey("sc") && params.get("sc").equals("0"));

        // Expanding an already expanded view only logs; otherwise custom close comes from the
        // `custom_close` param being "1".
        if ("expand".equalsIgnoreCase(action)) {
            if (view.J()) {
                R9.r("Cannot expand WebView that is already expanded.");
            } else {
                eventHandler.f(false);
                boolean customClose = "1".equals(params.get("custom_close"));
                view.B0(c8.a(params), customClose, templateEnabled);
            }
        } else if ("webapp".equalsIgnoreCase(action)) {
            eventHandler.f(false);
            boolean canShowOverLockScreen = ((Boolean) flags.a(h6.T9)).booleanValue()
                    && "1".equals(params.get("is_allowed_for_lock_screen"));
            if (url != null) {
                view.w0("1".equals(params.get("custom_close")), c8.a(params), url, templateEnabled, canShowOverLockScreen);
            } else {
                view.m0("1".equals(params.get("custom_close")), c8.a(params), params.get("html"),
                        params.get("baseurl"), templateEnabled);
            }
        } else if ("chrome_custom_tab".equalsIgnoreCase(action)) {
            Context context = view.getContext();
            boolean chromeCustomTabEnabled = false;
            // A custom tab is allowed only when `Q3` is on and the opt-out flag `W3` is off. If
            // `U3` is also on, the app's package must appear in the `;`-separated list in `V3`:
            // with "a.b;c.d" and package c.d it is allowed, while an empty list disallows it.
            // Otherwise it is allowed outright.
            if (((Boolean) flags.a(h6.Q3)).booleanValue()) {
                if (((Boolean) flags.a(h6.W3)).booleanValue()) {
                    AdLogger.log("User opt out chrome custom tab.");
                } else if (((Boolean) flags.a(h6.U3)).booleanValue()) {
                    // Custom tabs only for the packages listed in this flag
                    String allowedPackages = (String) flags.a(h6.V3);
                    if (!allowedPackages.isEmpty() && context != null) {
                        String pkgName = context.getPackageName();
                        hn splitter = hn.y(new ns(';'));
                        ys iter = (ys) ((zs) splitter.f).c(splitter, allowedPackages);
                        while (iter.hasNext()) {
                            if (((String) iter.next()).equals(pkgName)) {
                                chromeCustomTabEnabled = true;
                                break;
                            }
                        }
                    }
                } else {
                    chromeCustomTabEnabled = true;
                }
            }
            boolean browserAvailable = q6.a(view.getContext());
            if (chromeCustomTabEnabled) {
                if (browserAvailable) {
                    eventHandler.f(true);
                    // An empty URL cannot open a tab, so the handler gets code 7 and processing
                    // stops.
                    if (TextUtils.isEmpty(url)) {
                        R9.r("Cannot open browser with null or empty url");
                        eventHandler.h(7);
                        return;
                    }
                    Uri uri = Uri.parse(url);
                    // The URL is rewritten through `c8.b` and `c8.c` with values from the view
                    // before it is checked or opened.
                    Uri uri2 = c8.c(c8.b(view.getContext(), view.G0(), uri, view.K(), view.g()));
                    // When interception is on and the interceptor handles the URL, nothing is
                    // launched here.
                    if (shouldIntercept && interceptor != null && eventHandler.g(adWebView, view.getContext(), uri2.toString(), label)) {
                        return;
                    }
                    // A fresh `a8` replaces the handler's callback before it is wrapped, so this
                    // launch reports through it.
                    eventHandler.l = new a8(eventHandler);
                    String customTabUrl = uri2.toString();
                    LaunchCallback openGmsgCallback = eventHandler.l;
                    BinderWrapper wrappedCallback = new BinderWrapper(openGmsgCallback);
                    view.w(new LaunchIntentInfo(null, customTabUrl, null, null, null, null, null, null, wrappedCallback, true), templateEnabled);
                    return;
                }
                // A tab was wanted but no browser is available, so the handler gets code 4 and
                // control falls through to opening by package below.
                eventHandler.h(4);
            }
            // These flags are written into the caller's params map before it is handed to `c8.e`.
            params.put("use_first_package", "true");
            params.put("use_running_process", "true");
            eventHandler.e(adWebView, params, shouldIntercept, label, templateEnabled);
        } else if ("app".equalsIgnoreCase(action) && "true".equalsIgnoreCase(params.get("system_browser"))) {
            eventHandler.e(adWebView, params, shouldIntercept, label, templateEnabled);
        } else if ("open_app".equalsIgnoreCase(action)) {
            // Opening an app needs flag `e7`. A missing package param, missing package manager or
            // package without a launch intent means nothing is launched.
            if (((Boolean) flags.a(h6.e7)).booleanValue()) {
                eventHandler.f(true);
                String packageName = params.get("p");
                if (packageName == null) {
                    R9.r("Package name missing from open app action.");
                } else if (!shouldIntercept || interceptor == null || !eventHandler.g(adWebView, view.getContext(), packageName, label)) {
                    PackageManager pm = view.getContext().getPackageManager();
                    if (pm == null) {
                        R9.r("Cannot get package manager from open app action.");
                    } else {
                        Intent intent = pm.getLaunchIntentForPackage(packageName);
                        if (intent != null) {
                            view.w(new LaunchIntentInfo(intent, eventHandler.l), templateEnabled);
                        }
                    }
                }
            }
        } else {
            // Every other action launches an intent. A parseable `intent_url` is preferred; a
            // parse failure is logged and the URL path below is used instead.
            eventHandler.f(true);
            String intentUrl = params.get("intent_url");
            Intent intent = null;
            if (!TextUtils.isEmpty(intentUrl)) {
                try {
                    intent = Intent.parseUri(intentUrl, 0);
                } catch (URISyntaxException e) {
                    R9.p("Error parsing the url: ".concat(String.valueOf(intentUrl)), e);
                }
            }
            if (intent != null && intent.getData() != null) {
                Uri intentData = intent.getData();
                // Data equal to `Uri.EMPTY` is left as it is; other data is rewritten the same way
                // as URLs.
                if (!Uri.EMPTY.equals(intentData)) {
                    Uri intentData2 = c8.c(c8.b(view.getContext(), view.G0(), intentData, view.K(), view.g()));
                    // `Intent.setData` clears any MIME type, so when the intent has a type and
                    // flag `f7` is on, `setDataAndType` keeps it.
                    if (!TextUtils.isEmpty(intent.getType())) {
                        if (((Boolean) ClientSettings.instance.flags.a(h6.f7)).booleanValue()) {
                            intent.setDataAndType(intentData2, intent.getType());
                        } else {
                            intent.setData(intentData2);
                        }
                    } else {
                        intent.setData(intentData2);
                    }
                }
            }
            boolean tryAsync;
            // Async reporting needs flag `t7`, the action `intent_async` and an `event_id` param.
            if (((Boolean) ClientSettings.instance.flags.a(h6.t7)).booleanValue() && "intent_async".equalsIgnoreCase(action)
                    && params.containsKey("event_id")) {
                tryAsync = true;
            } else {
                tryAsync = false;
            }
            Map<String, Boolean> eventResults = new HashMap<>();
            boolean allowOverride = templateEnabled;
            // In async mode a `b8` replaces the handler's callback and the override flag is forced
            // to false for this launch.
            if (tryAsync) {
                eventHandler.l = new b8(templateEnabled, adWebView, eventResults, params);
                allowOverride = false;
            }
            if (intent != null) {
                // When the interceptor consumes the intent's data URI in async mode, the event id
                // is reported as true through `openIntentAsync` instead of launching.
                if (!shouldIntercept || interceptor == null || !eventHandler.g(adWebView, view.getContext(), intent.getData().toString(), label)) {
                    LaunchCallback callback = eventHandler.l;
                    view.w(new LaunchIntentInfo(intent, callback), allowOverride);
                } else if (tryAsync) {
                    String eventIdStr = params.get("event_id");
                    eventResults.put(eventIdStr, Boolean.TRUE);
                    ((A8) adWebView).a("openIntentAsync", eventResults);
                }
            } else {
                // Without an intent, the launch is built from the URL, rewritten when non-empty,
                // plus the single-letter params `i`, `m`, `p`, `c`, `f` and `e`.
                String finalUrl = url;
                if (!TextUtils.isEmpty(url)) {
                    Uri finalUri = Uri.parse(url);
                    finalUrl = c8.c(c8.b(view.getContext(), view.G0(), finalUri, view.K(), view.g())).toString();
                }
                if (!shouldIntercept || interceptor == null || !eventHandler.g(adWebView, view.getContext(), finalUrl, label)) {
                    String id = params.get("i");
                    String mime = params.get("m");
                    String pkg = params.get("p");
                    String caller = params.get("c");
                    String referrer = params.get("f");
                    String origin = params.get("e");
                    LaunchCallback callback = eventHandler.l;
                    view.w(new LaunchIntentInfo(id, finalUrl, mime, pkg, caller, referrer, origin, callback), allowOverride);
                } else if (tryAsync) {
                    String eventIdStr = params.get("event_id");
                    eventResults.put(eventIdStr, Boolean.TRUE);
                    ((A8) adWebView).a("openIntentAsync", eventResults);
                }
            }
        }
    }

    /**
     * Passes the message map, the handler list in `first` and the label in `second` to the `Rd` in
     * `fourth`.
     */
    private void executeValidatedActions(Map params) {
        List handlers = (List) this.first;
        String label = (String) this.second;
        ((Rd) this.fourth).j(params, handlers, label);
    }

    /**
     * Decodes one mesh from a gzip stream. The first call reads the whole stream in `fourth` into
     * a `BitReader` kept in `third`, and later calls go on reading from that reader. The layout is
     * two skipped ints, a count N with N big-endian floats forming a value table, a vertex count V
     * with 5V delta-coded table indices, then pages. Each page adds one triangle-position array to
     * the list in `first` and one UV array to the list in `second`.
     */
    public void readFloatBuffers() {
        if ((BitReader) this.third == null) {
            InputStream inputStream = (InputStream) this.fourth;
            BitReader newReader = new BitReader();
            byte[] bytes;
            // Try-with-resources closes the gzip stream, which also closes the stream it wraps.
            try (InputStream gzipStream = new GZIPInputStream(inputStream)) {
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Copies the inflated data in 1 KB chunks until `read` reports end of stream.
                while (true) {
                    int read = gzipStream.read(buffer);
                    if (read <= -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                output.flush();
                System.out.println("readFile ok");
                bytes = output.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("readFile fail");
                bytes = null;
            }
            newReader.data = bytes;
            System.out.println(bytes.length);
            newReader.position = 0;
            newReader.bitBuffer = 0;
            newReader.bitCount = 0;
            this.third = newReader;
        }
        BitReader reader = (BitReader) this.third;
        reader.readInt();
        reader.readInt();
        int anzBonelets = reader.readInt();
        // Table indices are read with ceil(log2(2N)) bits: N = 1000 gives log2(2000) of about
        // 10.97, so 11 bits.
        int lz = (int) Math.ceil(Math.log((anzBonelets * 2)) / Math.log(2));
        System.out.println(anzBonelets);
        float[] bonelets = new float[anzBonelets];
        for (int i = 0; i < bonelets.length; i++) {
            // Each table value is four big-endian bytes converted to a float.
            bonelets[i] = ByteBuffer.wrap(reader.readBytes(4)).order(ByteOrder.BIG_ENDIAN).getFloat();
        }

        float[] vecs;

        int a = reader.readInt(); // vertices
        int b = 2 * a; // uv
        // Per-page vertex indices use ceil(log2(2V)) bits: V = 500 gives log2(1000) of about 9.97,
        // so 10 bits.
        int lz0 = (int) Math.ceil(Math.log(b) / Math.log(2));
        System.out.println(a);
        vecs = new float[a * 3];
        float[] vecsUV = new float[b];
        // Positions and UVs are stored as delta-coded indices into the value table
        int alpha1 = 0;
        int alpha2 = 0;
        int alpha3 = 0;
        int alpha4 = 0;
        int alpha5 = 0;
        for (int i = 0; i < a; i++) {
            alpha1 += reader.readBits(lz);
            vecs[3 * i] = bonelets[alpha1];
            alpha2 += reader.readBits(lz);
            vecs[3 * i + 1] = bonelets[alpha2];
            alpha3 += reader.readBits(lz);
            vecs[3 * i + 2] = bonelets[alpha3];
            alpha4 += reader.readBits(lz);
            vecsUV[2 * i] = bonelets[alpha4];
            alpha5 += reader.readBits(lz);
            vecsUV[2 * i + 1] = bonelets[alpha5];

        }

        // Each page starts with two flag bytes that are read to move past them but are not used
        // here.
        int anzPages = reader.readInt();

        for (int i = 0; i < anzPages; i++) {

            byte flag0 = reader.readBytes(1)[0];
            byte fnormals = reader.readBytes(1)[0];

            int anzTrigs = reader.readInt();

            float[] trigs = new float[anzTrigs * 3];
            float[] uv = new float[anzTrigs * 4];

            // Pending bits from the preceding stream are discarded, so this page's indices begin
            // on fresh bits.
            reader.bitCount = 0;
            reader.bitBuffer = 0;
            // The running vertex index restarts at 0 for each page.
            int alpha7 = 0;
            for (int j = 0; j < anzTrigs; j++) {
                alpha7 += reader.readBits(lz0);
                trigs[3 * j] = vecs[3 * alpha7];
                trigs[3 * j + 1] = vecs[3 * alpha7 + 1];
                trigs[3 * j + 2] = vecs[3 * alpha7 + 2];
                uv[4 * j] = vecsUV[2 * alpha7];
                // V is flipped as 1 - v, and each UV entry is padded to four floats with 0 and 1,
                // so a page's UV array is four floats per index against three for positions.
                uv[4 * j + 1] = 1 - vecsUV[2 * alpha7 + 1];
                uv[4 * j + 2] = 0;
                uv[4 * j + 3] = 1;

            }

            ((ArrayList) this.first).add(trigs);
            ((ArrayList) this.second).add(uv);

        }
    }

    @Override
    public void s(Throwable p0) {
        // Id 2 reports the failure to the shared error reporter under a fixed tag; any other id
        // logs a parse failure naming the `Uri` in `third`.
        switch (this.id) {
            case 2:
                ServiceLocator.instance.errorReporter.handleFailure("OpenGmsgHandler.attributionReportingManager", p0);
                break;
            default:
                R9.r("Failed to parse gmsg params for: ".concat(String.valueOf((Uri) this.third)));
        }
    }


    /**
     * Turns a consent server response into a result, saves its side data, and queues the actions
     * it carries. `third` holds local storage and `fourth` the cache, while `first` and `second`
     * provide the executor and handler for those actions. The misconfiguration flag is stored
     * before the status is validated, so it is saved even when the status then throws.
     */
    public com.google.android.gms.internal.consent_sdk.a_2 buildConsentResponse(com.google.android.gms.internal.consent_sdk.B_2 p0) {

        try {
            com.google.android.gms.internal.consent_sdk.h_2 localStorage = (com.google.android.gms.internal.consent_sdk.h_2) this.third;
            com.google.android.gms.internal.consent_sdk.D_2 cache = (com.google.android.gms.internal.consent_sdk.D_2) this.fourth;

            int responseStatus = p0.g;
            boolean misconfigured = responseStatus == 8;
            localStorage.b.edit().putBoolean("is_pub_misconfigured", misconfigured).commit();
            if (responseStatus == 0) {
                throw null;
            }

            // Status 2, 3 or 4 gives consent status 3, 5 gives 2 and 6 gives 1. Status 7 throws
            // error 1 with the server message, 8 throws error 3 as publisher misconfiguration, and
            // any other value throws error 1.
            int consentStatus = 3;
            switch (responseStatus - 1) {
                case 1:
                case 2:
                case 3:
                    break;
                case 4:
                    consentStatus = 2;
                    break;
                case 5:
                    consentStatus = 1;
                    break;
                case 6:
                    throw new com.google.android.gms.internal.consent_sdk.r0_2(1,
                            "Invalid response from server: " + p0.c);
                case 7:
                    throw new com.google.android.gms.internal.consent_sdk.r0_2(3,
                            "Publisher misconfiguration: " + p0.c);
                default:
                    throw new com.google.android.gms.internal.consent_sdk.r0_2(1, "Invalid response from server.");
            }

            int privacyStatus = p0.h;
            if (privacyStatus == 0) {
                throw null;
            }
            ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsStatus;
            // Privacy value 2 means options are REQUIRED and 3 means NOT_REQUIRED; anything else
            // is rejected as an invalid response.
            switch (privacyStatus - 1) {
                case 1:
                    privacyOptionsStatus = ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
                    break;
                case 2:
                    privacyOptionsStatus = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;
                    break;
                default:
                    throw new com.google.android.gms.internal.consent_sdk.r0_2(1, "Invalid response from server.");
            }

            com.google.android.gms.internal.consent_sdk.q_2 formInfo = null;
            // Form details are attached only when the response carries `a`.
            if (p0.a != null) {
                formInfo = new com.google.android.gms.internal.consent_sdk.q_2(p0.b, p0.a);
            }

            String consentInfoUrl = p0.f;
            cache.a.set(consentInfoUrl);
            // The stored set is replaced with a copy of `d`, which drops duplicates.
            HashSet<String> updatedSet = new HashSet<>(p0.d);
            localStorage.b.edit().putStringSet("stored_info", updatedSet).commit();

            // Action type 1 is skipped, 2 queues a write and 3 queues a clear, each as an
            // `ActionRunnable` on the executor of the `V_2` in `first` with the handler in
            // `second`. Other types throw, so the work is queued asynchronously and not finished
            // when the result returns.
            for (com.google.android.gms.internal.consent_sdk.A_2 a : (List<com.google.android.gms.internal.consent_sdk.A_2>) p0.e) {
                int type = a.b;
                if (type == 0) {
                    throw null;
                }
                String operation;
                switch (type - 1) {
                    case 0:
                        operation = null;
                        break;
                    case 1:
                        operation = "write";
                        break;
                    case 2:
                        operation = "clear";
                        break;
                    default:
                        throw new RuntimeException(null, null);
                }

                if (operation != null) {
                    com.google.android.gms.internal.consent_sdk.V_2 syncStorage = (com.google.android.gms.internal.consent_sdk.V_2) this.first;
                    com.google.android.gms.internal.consent_sdk.J_2[] handlers = {(MediaThumbnailLoader) this.second};
                    ActionRunnable task = new ActionRunnable(operation, a.a, handlers, 4);
                    syncStorage.a.execute(task);
                }
            }

            return new com.google.android.gms.internal.consent_sdk.a_2(consentStatus, privacyOptionsStatus, formInfo);
        } catch (Throwable thrown) {
            // Every throwable, including the checked `r0_2`, leaves unchanged even though the
            // method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes each JSON key to the shared-preferences file and key that `K_2.a` maps it to, keeping
     * one editor per file in `editor.c` so each file is committed once. Unmapped keys and values
     * of other types, such as nested objects, arrays or JSON null, are skipped and not recorded.
     */
    private void handleWriteAction(Application app, com.google.android.gms.internal.consent_sdk.h_2 localStorage, JSONObject data) {

        com.google.android.gms.internal.consent_sdk.F_2 editor = new com.google.android.gms.internal.consent_sdk.F_2(app);
        Iterator<String> keys = data.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            Object value = data.opt(key);
            String.valueOf(value);
            Context context = editor.b;
            com.google.android.gms.internal.consent_sdk.o_2 entry = com.google.android.gms.internal.consent_sdk.K_2.a(context, key);
            if (entry != null) {
                String prefKey = (String) entry.f;
                String prefsName = (String) entry.e;

                if (!editor.c.containsKey(prefsName)) {
                    editor.c.put(prefsName, context.getSharedPreferences(prefsName, 0).edit());
                }

                SharedPreferences.Editor prefsEditor = (SharedPreferences.Editor) editor.c.get(prefsName);
                if (value instanceof Integer) {
                    Integer intValue = (Integer) value;
                    prefsEditor.putInt(prefKey, intValue);

                    // Only integers whose key is listed in `F_2.d` are collected for the analytics
                    // consent update below.
                    if (com.google.android.gms.internal.consent_sdk.F_2.d.contains(prefKey)) {
                        editor.a.put(prefKey, intValue);
                    }

                    localStorage.c.add(key);
                } else if (value instanceof Long) {
                    prefsEditor.putLong(prefKey, (Long) value);
                    localStorage.c.add(key);
                } else if (value instanceof Double) {
                    // Doubles are narrowed to floats because preferences have no double type, so
                    // 0.1 is stored as 0.1f.
                    prefsEditor.putFloat(prefKey, ((Double) value).floatValue());
                    localStorage.c.add(key);
                } else if (value instanceof Float) {
                    prefsEditor.putFloat(prefKey, (Float) value);
                    localStorage.c.add(key);
                } else if (value instanceof Boolean) {
                    prefsEditor.putBoolean(prefKey, (Boolean) value);
                    localStorage.c.add(key);
                } else if (value instanceof String) {
                    prefsEditor.putString(prefKey, (String) value);
                    localStorage.c.add(key);
                }
            } else {
                "Failed writing key: ".concat(String.valueOf(key));
            }
        }

        // The set of written keys is committed before the individual preference files.
        localStorage.b.edit().putStringSet("written_values", localStorage.c).commit();
        for (SharedPreferences.Editor prefEditor : (Collection<SharedPreferences.Editor>) editor.c.values()) {
            prefEditor.commit();
        }

        // The analytics update runs only when at least two tracked integers were written in this
        // call; with only `IABTCF_gdprApplies`, it is skipped.
        if (editor.a.size() > 1) {
            x1_2 firebaseLogger = (x1_2) this.third;
            com.google.android.gms.internal.consent_sdk.e_2 analytics = firebaseLogger.a;
            AtomicReference firebaseEnabled = analytics.g;
            AtomicReference metaDataRef = analytics.f;
            AtomicReference consentTypeRef = analytics.e;
            AtomicReference consentStatusRef = analytics.d;
            AtomicReference setConsentRef = analytics.c;
            AtomicReference firebaseAnalyticsRef = analytics.b;

            boolean isFirebaseEnabled;
            // A null flag means analytics has not been probed yet. The probe looks up the
            // analytics class and methods by reflection once, and the stored true or false spares
            // later writes the lookup.
            if (firebaseEnabled.get() != null) {
                isFirebaseEnabled = (Boolean) firebaseEnabled.get();
            } else {
                Context appContext = analytics.a;
                if (appContext != null) {
                    try {
                        Class<?> firebaseClass = Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
                        firebaseAnalyticsRef.set(firebaseClass.getDeclaredMethod("getInstance", Context.class)
                                .invoke(null, appContext));
                        setConsentRef.set(firebaseClass.getDeclaredMethod("setConsent", Map.class));

                        Class<?> consentStatusEnum = Class.forName("com.google.firebase.analytics.FirebaseAnalytics$ConsentStatus");
                        Class<?> consentTypeEnum = Class.forName("com.google.firebase.analytics.FirebaseAnalytics$ConsentType");
                        Method consentStatusValueOf = consentStatusEnum.getDeclaredMethod("valueOf", String.class);
                        Method consentTypeValueOf = consentTypeEnum.getDeclaredMethod("valueOf", String.class);
                        consentStatusRef.set(consentStatusValueOf);
                        consentTypeRef.set(consentTypeValueOf);
                        firebaseEnabled.set(Boolean.TRUE);
                        isFirebaseEnabled = true;
                    } catch (Exception ex) {
                        Log.w("UserMessagingPlatform", "No Firebase class found. ", ex);
                        firebaseEnabled.set(Boolean.FALSE);
                        isFirebaseEnabled = false;
                    }
                } else {
                    firebaseEnabled.set(Boolean.FALSE);
                    isFirebaseEnabled = false;
                }
            }

            if (isFirebaseEnabled) {
                Context context = firebaseLogger.b;
                // App metadata is loaded at most once successfully; a failure is logged and leaves
                // it null, so the next write tries again.
                if (metaDataRef.get() == null) {
                    try {
                        metaDataRef.set(PackageInfoProvider.of(context)
                                .getApplicationInfo(PackageManager.GET_META_DATA, context.getPackageName()).metaData);
                    } catch (PackageManager.NameNotFoundException | NullPointerException ex) {
                        Log.w("UserMessagingPlatform", "Failed to get metadata. ", ex);
                    }
                }

                Integer gdprFlag = (Integer) editor.a.get("IABTCF_gdprApplies");
                Map<String, String> consentUpdates = new HashMap<>();

                // Only the four purpose-status keys map to analytics consent types;
                // `IABTCF_gdprApplies` is used as an input, and other tracked keys are ignored.
                for (String codeKey : (Set<String>) editor.a.keySet()) {
                    if (codeKey.equals("IABTCF_gdprApplies")) {
                        continue;
                    }
                    String metadataKey;
                    String firebaseType;
                    switch (codeKey) {
                        case "UMP_CoMoAdPersonalizationPurposeConsentStatus":
                            metadataKey = "google_analytics_default_allow_ad_personalization_signals";
                            firebaseType = "AD_PERSONALIZATION";
                            break;
                        case "UMP_CoMoAnalyticsStoragePurposeConsentStatus":
                            metadataKey = "google_analytics_default_allow_analytics_storage";
                            firebaseType = "ANALYTICS_STORAGE";
                            break;
                        case "UMP_CoMoAdStoragePurposeConsentStatus":
                            metadataKey = "google_analytics_default_allow_ad_storage";
                            firebaseType = "AD_STORAGE";
                            break;
                        case "UMP_CoMoAdUserDataPurposeConsentStatus":
                            metadataKey = "google_analytics_default_allow_ad_user_data";
                            firebaseType = "AD_USER_DATA";
                            break;
                        default:
                            continue;
                    }

                    int statusCode = (Integer) editor.a.get(codeKey);
                    // Code 1 grants, 2 denies, -1 and 4 change nothing, and 5 uses the app's
                    // default from its manifest metadata. Any other code is logged as invalid.
                    switch (statusCode) {
                        case -1:
                        case 4:
                            break;
                        case 1:
                            consentUpdates.put(firebaseType, "GRANTED");
                            break;
                        case 2:
                            consentUpdates.put(firebaseType, "DENIED");
                            break;
                        case 5: {
                            // Fall back to the app's default consent metadata
                            Object defaultValue = null;
                            if (metaDataRef.get() != null) {
                                Object rawValue = ((Bundle) metaDataRef.get()).get(metadataKey);
                                if (rawValue != null) {
                                    if (rawValue instanceof Boolean) {
                                        defaultValue = (Boolean) rawValue;
                                    } else if (rawValue instanceof String) {
                                        defaultValue = (String) rawValue;
                                    }
                                }
                            }

                            // A Boolean default of true grants and false denies. The string
                            // `eu_consent_policy` applies only to ad personalization and ad user
                            // data and needs a gdpr flag: flag 1 denies and any other value
                            // grants.
                            if (defaultValue == null) {
                                Log.w("UserMessagingPlatform", "No default metadata");
                            } else if (defaultValue instanceof Boolean) {
                                consentUpdates.put(firebaseType, true == (Boolean) defaultValue ? "GRANTED" : "DENIED");
                            } else if (defaultValue instanceof String && defaultValue.equals("eu_consent_policy")
                                    && (firebaseType.equals("AD_PERSONALIZATION") || firebaseType.equals("AD_USER_DATA"))
                                    && gdprFlag != null) {
                                consentUpdates.put(firebaseType, gdprFlag == 1 ? "DENIED" : "GRANTED");
                            } else {
                                Log.w("UserMessagingPlatform", "Failed to get the default eu_consent_policy value.");
                            }
                            break;
                        }
                        default:
                            Log.w("UserMessagingPlatform", "Invalid CoMo consent status: " + statusCode);
                    }
                }

                "Update Firebase: ".concat(consentUpdates.toString());
                // Type and status names become enum constants through the reflected `valueOf`
                // methods; a name that fails is logged and left out.
                Map<Enum, Enum> encodedConsent = new HashMap<>();
                for (String typeKey : consentUpdates.keySet()) {
                    try {
                        Enum consentType = (Enum) ((Method) consentTypeRef.get()).invoke(null, typeKey);
                        Enum consentStatus = (Enum) ((Method) consentStatusRef.get()).invoke(null, consentUpdates.get(typeKey));
                        encodedConsent.put(consentType, consentStatus);
                    } catch (Exception ex) {
                        Log.w("UserMessagingPlatform", "Failed to invoke the Firebase static method.", ex);
                    }
                }

                // Consent is pushed only when `setConsent` was found and at least one entry
                // converted.
                if (setConsentRef.get() != null && !encodedConsent.isEmpty()) {
                    try {
                        ((Method) setConsentRef.get()).invoke(firebaseAnalyticsRef.get(), encodedConsent);
                    } catch (Exception ex) {
                        Log.w("UserMessagingPlatform", "Failed to invoke Firebase method. ", ex);
                    }
                }
            }

            editor.a.clear();
        }
    }

    private void handleClearAction(Application app, JSONObject data) {

        // A missing or empty `keys` array ends the action without clearing anything.
        JSONArray keys = data.optJSONArray("keys");
        if (keys == null || keys.length() == 0) {
            "Action[clear]: wrong args.".concat(String.valueOf(data.toString()));
            return;
        }
        HashSet<String> keyElements = new HashSet<>();
        int count = keys.length();
        // Empty strings are dropped and duplicates collapse, so ["a", "", "a"] clears just "a".
        for (int i = 0; i < count; i++) {
            String entry = keys.optString(i);
            if (!TextUtils.isEmpty(entry)) {
                keyElements.add(entry);
            }
        }
        com.google.android.gms.internal.consent_sdk.K_2.e(app, keyElements);
    }

    /**
     * Accepts only AES key sizes of 16, 24 or 32 bytes, so 20 throws, and stores the size in
     * `first` for `buildAesParams`.
     */
    public void setKeySize(int keySize) throws InvalidAlgorithmParameterException {

        if (keySize != 16 && keySize != 24 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(
                    String.format(
                            "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize));
        }
        this.first = keySize;
    }

    /**
     * Fills `third` with 16; `buildAesParams` checks that slot under its tag-size message.
     */
    public void setIvSize() {
        this.third = 16;
    }

    /**
     * Hands the touch event to the reflected `he(Map)` inside a map that also carries a new
     * `Throwable` with the current call stack and a null `aid`. Wrapping the map in an `Object[]`
     * makes it the single argument to `invoke`. On success the latency is reported under 3003; any
     * failure becomes an `Er` with code 2005.
     */
    public synchronized void sendTouchEvent(MotionEvent me) throws Er {

        try {
            long startTime = System.currentTimeMillis();
            Object[] traceInfo = new Object[1];
            Map<String, Object> trace = new HashMap<>();
            traceInfo[0] = trace;
            trace.put("t", new Throwable());
            trace.put("aid", null);
            trace.put("evt", me);
            Method method = first.getClass().getDeclaredMethod("he", Map.class);
            method.invoke(first, traceInfo);
            long endTime = System.currentTimeMillis();
            ApiMonitorListener listener = (ApiMonitorListener) fourth;
            listener.reportLatency(3003, endTime - startTime);
        } catch (Exception e) {
            throw new Er(2005, e);
        }
    }

    /**
     * Calls the reflected no-argument `lcs` and unboxes its result as an int; any failure,
     * including a null return, becomes an `Er` with code 2006.
     */
    public synchronized int getLastCrashStatus() throws Er {

        try {
            Method method = first.getClass().getDeclaredMethod("lcs");
            return (int) method.invoke(first);
        } catch (Exception e) {
            throw new Er(2006, e);
        }
    }

    /**
     * Sets only the role id; all four slots start null.
     */
    public MediaThumbnailLoader(int id) {
        this.id = id;
    }

    /**
     * Id-3 role: `first` is a new plain object, `second` the application context and `fourth` the
     * listener, while `third` stays null.
     */
    public MediaThumbnailLoader(Context context, Y8 listener) {
        id = 3;
        first = new Object();
        second = context.getApplicationContext();
        this.fourth = listener;
    }

    /**
     * Id-5 role: the parameters are stored in the slots they are named after, not in the order
     * they are passed.
     */
    public MediaThumbnailLoader(oe third, ve fourth, Long first, String second) {
        id = 5;
        this.third = third;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
    }

    /**
     * Id-8 role: holds the inputs `createTp` reads in `first` and `second`, plus an executor in
     * `third`.
     */
    public MediaThumbnailLoader(Gp first, ng second, Executor third) {
        id = 8;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Id-11 role: starts both dispatchers from the source's `c` and `d` with no period id, and
     * `updateCallbacks` rebuilds them once an event resolves to a different id.
     */
    public MediaThumbnailLoader(wD source, Object periodUid) {
        id = 11;
        this.fourth = source;
        PC c = source.c;
        second = new PC(c.b, null);
        PC d = source.d;
        third = new PC(d.b, null);
        this.first = periodUid;
    }

    /**
     * The first argument goes to `fourth` and the rest fill `first` to `third`, unlike the next
     * constructor's order.
     */
    public MediaThumbnailLoader(Object fourth, Object first, Object second, Object third, int id) {
        this.id = id;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Stores the four objects in order; the boolean only separates this signature from the one
     * above and is ignored.
     */
    public MediaThumbnailLoader(Object first, Object second, Object third, Object fourth, int id, boolean unused) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to `T` is erased, so the original throwable propagates unchanged; callers write
        // `throw sneakyThrow(t)` so the compiler sees the path end.
        throw (T) thrown;
    }
}
