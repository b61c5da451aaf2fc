/*
 * Receives a loaded bitmap and the view object that ImageLoadTask loaded it for.
 */
package app.media;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, Object imageView);
}
