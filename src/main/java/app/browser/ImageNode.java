/*
 * Shows a bitmap as a textured quad whose shape follows the bitmap's aspect ratio. A loader calls
 * onBitmapReady, which parks the bitmap in pendingBitmap under the node's lock and records a
 * stereo layout guess for the item in KnownFilesStore. The next draw, on the GL thread, takes the
 * bitmap under the same lock, uploads it and clears the slot, so only the latest bitmap delivered
 * before a frame gets uploaded.
 */
package app.browser;

import app.media.BitmapCallback;
import app.media.MediaItem;
import app.media.MeshBuilder;
import app.media.VideoSettings;
import store.KnownFilesStore;
import media.CoverArt;

import android.graphics.Bitmap;
import android.opengl.Matrix;
import android.os.AsyncTask;

import com.google.vr.sdk.base.Eye;

public final class ImageNode extends TexturedWidget implements BitmapCallback {
    public Bitmap pendingBitmap;
    public AsyncTask loadTask;

    @Override
    public final void uploadTexture(Bitmap bitmap) {
        // Rebuilds localMatrix from identity and re-applies the stored position, so repeated
        // uploads don't compound earlier aspect or scale factors.
        float[] matrix = localMatrix;
        Matrix.setIdentityM(matrix, 0);
        setPosition(position[0], position[1], position[2]);

        float aspect = (float) bitmap.getWidth() / bitmap.getHeight();
        // The longer side stays at 1: a 1920x1080 bitmap gives aspect 1.777…, so y is scaled by
        // 0.5625, while 1080x1920 gives aspect 0.5625, applied to x.
        if (aspect >= 1.0f) {
            Matrix.scaleM(matrix, 0, 1.0f, 1.0f / aspect, 1.0f);
        } else {
            Matrix.scaleM(matrix, 0, aspect * 1.0f, 1.0f, 1.0f);
        }

        Matrix.scaleM(matrix, 0, localScale[0], localScale[1], localScale[2]);
        updateTransform();

        super.uploadTexture(bitmap);
    }

    public final void setPendingBitmap(Bitmap bitmap) {
        synchronized (this) {
            pendingBitmap = bitmap;
        }
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, Object key) {
        MediaItem mediaItem = asset;
        if (mediaItem == null || bitmap == null)
            return;

        // put the bitmap on queue. We need to upload the texture to GPU when we have rendering GL context, so set marker for future draw call
        setPendingBitmap(bitmap);

        CoverArt coverart = MeshBuilder.detectStereoLayout(bitmap);

        VideoSettings state = (asset != null) ? KnownFilesStore.getInstance().find(mediaItem.uri) : null;
        // match video parameters against known video profiles
        if (state != null) {
            int orientation = coverart.layout;
            // Only fills a missing videoType, and never for layout 1, so an existing value is
            // kept; the entry is still remembered and saved either way.
            if (state.videoType == null && (orientation != 1)) {
                state.videoType = CoverArt.typeName(orientation, renderer.resources);
            }
            KnownFilesStore.getInstance().remember(state);
            KnownFilesStore.getInstance().save(renderer.activity);
        }
    }

    @Override
    public final void draw(Eye eye, SceneNode node) {
        // need to upload any pending bitmap before rendering current frame on GLThread
        synchronized (this) {
            if (pendingBitmap != null) {
                uploadTexture(pendingBitmap);
                pendingBitmap = null;
            }
        }

        super.draw(eye, node);
    }

    public ImageNode(RenderEngine renderer) {
        super(renderer);
    }
}
