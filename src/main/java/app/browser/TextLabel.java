/*
 * Shows text as a texture: a TextBitmapRenderer renders the text asynchronously, and this widget
 * uploads the result while drawing. createTexture allocates a 512x512 bitmap, asks the renderer
 * for its bitmap and uploads the first one. It sets textured only when both steps succeed, so
 * setText keeps retrying it until then. Text size and gravity go to the renderer and to its
 * TextView when one exists. draw checks the renderer's rendered flag, clears it and uploads the
 * new bitmap before drawing the quad.
 */
package app.browser;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.vr.sdk.base.Eye;

import app.text.render.TextBitmapRenderer;
import app.text.render.TextRenderListener;

public final class TextLabel extends TexturedWidget implements TextRenderListener {
    public boolean textured = false;
    public final TextBitmapRenderer textRenderer;
    public Bitmap textBitmap;

    public TextLabel(RenderEngine engine) {
        super(engine);
        this.textRenderer = new TextBitmapRenderer(engine.activity, this);
        this.enabled = true;
    }

    public final void createTexture() {
        try {
            this.textBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError outOfMemoryError) {
            // On allocation failure it only requests a collection and returns with textured still
            // false, so the next setText tries again.
            System.gc();
            return;
        }
        // A null renderer bitmap also leaves textured false.
        if (this.textRenderer.renderBitmap() == null) {
            return;
        }
        loadTexture(null);
        if (this.textBitmap != null) {
            uploadTexture(this.textBitmap);
        }
        this.textured = true;
    }

    public final void setGravity(int gravity) {
        TextBitmapRenderer textBitmapRenderer = this.textRenderer;
        if (textBitmapRenderer != null) {
            textBitmapRenderer.gravity = gravity;
            TextView textView = textBitmapRenderer.textView;
            if (textView != null) {
                textView.setGravity(gravity);
            }
        }
    }

    public final boolean hitTest(float[] hitPoint) {
        return false;
    }

    public final void setText(String text) {
        if (!this.textured) {
            createTexture();
        }
        TextBitmapRenderer textBitmapRenderer = this.textRenderer;
        if (textBitmapRenderer != null) {
            textBitmapRenderer.renderTextAsync(text, false);
        }
    }

    public final void setTextSize(int textSize) {
        TextBitmapRenderer textBitmapRenderer = this.textRenderer;
        if (textBitmapRenderer != null) {
            textBitmapRenderer.textSize = textSize;
            TextView textView = textBitmapRenderer.textView;
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    public final void setElapsedTime(long elapsedTimeMs) {
        // Example: 3725000 ms gives 3725 s, 62 min and 1 h, shown as " 1:02:05".
        long seconds = elapsedTimeMs / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        if (hours > 0) {
            // With hours: H:MM:SS
            setText(String.format("%2d:%02d:%02d", hours, minutes % 60, seconds % 60));
        } else {
            // Minutes only: M:SS
            setText(String.format("%2d:%02d", minutes % 60, seconds % 60));
        }
    }

    public final void resumeSelf() {
        if (this.paused) {
            this.paused = false;
        }
    }

    public final void draw(Eye eyeParams, SceneNode parent) {
        Bitmap bitmap = null;
        TextBitmapRenderer textBitmapRenderer = this.textRenderer;
        if (textBitmapRenderer.rendered) {
            // Clearing the flag first means each finished render is uploaded once, not on every
            // frame.
            textBitmapRenderer.rendered = false;
            bitmap = textBitmapRenderer.bitmap;
        }

        // These checks bracket the upload so a GL error can be traced to before, during or after
        // it.
        RenderEngine.checkGlError("Before setSubTexture in textthing");

        if (bitmap != null) {
            uploadTexture(bitmap);
            RenderEngine.checkGlError("At setTexture in textthing");
        }

        RenderEngine.checkGlError("After setSubTexture in textthing");
        super.draw(eyeParams, parent);

        RenderEngine.checkGlError("After draw in textthing");
    }
}
