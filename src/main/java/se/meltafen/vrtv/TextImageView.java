/*
 * Shows text as a bitmap from a TextBitmapRenderer. setText asks the renderer to render, marks the
 * result ready and pulls it in through applyRenderedText, which takes the bitmap and its text
 * bounds and displays them. onDraw then shifts the canvas using the stored bounds.
 */
package se.meltafen.vrtv;

import app.text.render.TextBitmapRenderer;
import app.text.render.TextRenderListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TextImageView extends ImageView implements TextRenderListener {
    /**
     * Must be assigned from outside; setText does nothing while it is null, and applyRenderedText
     * reads it without a null check.
     */
    public TextBitmapRenderer textRenderer;
    public Rect textBounds;

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The bitmap is drawn unscaled (scaleType center) with the text's rows, not the bitmap's
        // centre line, at the middle of the box.
        if (textBounds != null) canvas.translate(0, getDrawable().getIntrinsicHeight() / 2f - textBounds.exactCenterY());
        super.onDraw(canvas);
    }

    @Override
    public final void applyRenderedText() {
        TextBitmapRenderer renderer = textRenderer;
        Bitmap bitmap;
        // a rendered bitmap is taken only once
        if (renderer.rendered) {
            renderer.rendered = false;
            bitmap = renderer.bitmap;
        } else {
            bitmap = null;
        }
        // When nothing was pending, the view keeps its previous bitmap and bounds.
        if (bitmap != null) {
            textBounds = renderer.bounds;
            setImageBitmap(bitmap);
        }
    }

    public Rect getTextBounds() {
        return textBounds;
    }

    public void setText(String text) {
        if (textRenderer != null) {
            textRenderer.renderTextAsync(text, false);
            textRenderer.rendered = true;
            applyRenderedText();
        }
    }
}
