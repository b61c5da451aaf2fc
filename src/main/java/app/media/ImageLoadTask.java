package app.media;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.Objects;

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
        String name = request.title;
        Bitmap bitmap = MediaThumbnailLoader.getInstance()
                .loadThumbnail(request, VRTVApplication.instance);
        String name2 = request.title;
        Objects.toString(bitmap);
        return bitmap;
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        callback.onBitmapReady(bitmap, imageView);
    }
}
