/*
 * doInBackground turns the string into a Bitmap, by file path or through the content resolver, and
 * onPostExecute, back on the main thread, sets it on the view and reports its size.
 */
package app.browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Decodes the image at a path or uri off the main thread, puts it into the view and then tells
 * the listener its size. An image that cannot be read leaves the view as it is.
 */
public final class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
    public final Activity activity;
    public final String uri;
    public final ImageView target;
    public final SizeListener listener;

    public ThumbnailLoadTask(Activity activity, String uri, ImageView target, SizeListener listener) {
        this.activity = activity;
        this.uri = uri;
        this.target = target;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Uri parsed = Uri.parse(uri);
        // No scheme means a plain file path, read directly; decodeFile gives null when the file
        // cannot be decoded.
        if (parsed.getScheme() == null) return BitmapFactory.decodeFile(uri);
        // Anything with a scheme goes through the content resolver; try-with-resources closes the
        // stream on every path.
        try (InputStream in = activity.getContentResolver().openInputStream(parsed)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A failed decode from either branch ends here without touching the view or the listener.
        if (bitmap == null) return;
        target.setImageBitmap(bitmap);
        if (listener != null) listener.onSizeChanged(bitmap.getWidth(), bitmap.getHeight());
    }
}
