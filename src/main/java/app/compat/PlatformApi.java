/*
 * Wraps single calls to platform APIs in static methods: building WindowInsets and setting their
 * system and stable insets, creating a codec performance point, setting an audio capture policy,
 * and saving styleable attribute data on a view. Each wrapped call is an API added in Android 10
 * (API level 29), so callers must check the SDK level before using any of them.
 */
package app.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PlatformApi {
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        // Starts from empty insets. newWindowInsetsBuilderFrom copies an existing WindowInsets
        // instead.
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newWindowInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int i) {
        // i must be one of the AudioAttributes ALLOW_CAPTURE_BY_* constants.
        builder.setAllowedCapturePolicy(i);
    }

    public static void saveStyleableAttributeData(RecyclerView recyclerView, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i) {
        // i is the default style attribute. The default style resource is always passed as 0.
        recyclerView.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, 0);
    }
}
