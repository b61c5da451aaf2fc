/*
 * Loads a media thumbnail off the main thread. doInBackground asks the shared MediaThumbnailLoader
 * for the item's bitmap, using the application instance as context. onPostExecute then hands the
 * result and the target view to the BitmapCallback on the main thread.
 */
package app.media;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import se.meltafen.vrtv.VRTVApplication;

public final class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    public final MediaItem request;
    public final Object imageView;
    public final BitmapCallback callback;

    public ImageLoadTask(MediaItem request, ImageView imageView, BitmapCallback callback) {
        this.request = request;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public final Bitmap doInBackground(Void... ignored) {
        Bitmap bitmap = MediaThumbnailLoader.getInstance()
                .loadThumbnail(request, VRTVApplication.instance);
        return bitmap;
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // The bitmap is passed on exactly as the loader returned it, with no null check.
        callback.onBitmapReady(bitmap, imageView);
    }
}
