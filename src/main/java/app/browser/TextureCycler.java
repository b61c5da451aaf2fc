/*
 * Cycles a widget through a list of textures, one per frame. Each loadTexture call creates a GL
 * texture, uploads the bitmap with linear filtering, recycles the bitmap and appends the id. The
 * texture shown stays at the current frameIndex. nextFrame advances the index with wrap-around and
 * swaps textureId. A hit in hitTestSelf, or a call to notifyListener, advances the frame and then
 * reports the item as selected.
 */
package app.browser;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.ArrayList;

public final class TextureCycler extends TexturedWidget {
    public int frameIndex = 0;
    public final ArrayList<Integer> frameTextureIds = new ArrayList<>();

    public TextureCycler(RenderEngine engine) {
        super(engine);
    }

    public final void notifyListener() {
        nextFrame();
        GroupListener listener = this.listener;
        if (listener != null) {
            listener.onItemSelect(this);
        }
    }

    public final void nextFrame() {
        this.frameIndex++;
        // Wraps to 0 past the last id; if the list is empty, get(0) then throws.
        if (this.frameIndex >= this.frameTextureIds.size()) {
            this.frameIndex = 0;
        }
        this.textureId = this.frameTextureIds.get(this.frameIndex);
    }

    /**
     * There is no range check; i must be a valid index into frameTextureIds.
     */
    public final void setFrame(int i) {
        this.frameIndex = i;
        this.textureId = this.frameTextureIds.get(i);
    }

    public final boolean hitTestSelf(float[] hitPoint) {
        // A hit counts only when the widget is neither paused nor enabled.
        if (this.paused || this.enabled || !hitTest(hitPoint)) {
            return false;
        }
        nextFrame();
        GroupListener listener = this.listener;
        if (listener != null) {
            listener.onItemSelect(this);
        }
        return true;
    }

    public final void loadTexture(Bitmap bitmap) {
        Integer id = this.renderer.genTexture();
        this.frameTextureIds.add(id);
        this.textureId = this.frameTextureIds.get(this.frameTextureIds.size() - 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // The caller's bitmap is recycled here and must not be used afterwards.
        bitmap.recycle();
        // Restores the current frame's texture, so loading more frames leaves the display
        // unchanged. The first load, at index 0, shows the new texture.
        this.textureId = this.frameTextureIds.get(this.frameIndex);
    }
}
