/*
 * Wraps a caller's font callback so that a typeface delivered by TextAppearance.loadFontAsync is
 * applied to one TextPaint before being passed on. TextAppearance.applyFont builds one around the
 * paint it has just set to the fallback typeface.
 */
package app.font.appearance;

import android.graphics.Typeface;
import android.text.TextPaint;

import callback.ContextBase;

public final class PaintTypefaceCallback extends ContextBase
{
    public final TextPaint paint;

    public final TextAppearance appearance;

    public final ContextBase callback;

    public PaintTypefaceCallback(TextAppearance textAppearance, TextPaint textPaint, ContextBase callback)
    {
        super(0);
        this.appearance = textAppearance;
        this.paint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int i)
    {
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean flag)
    {
        // Applying first means the wrapped callback is notified only after the paint carries the
        // new typeface, size and faked styles; failures leave the paint on its fallback.
        this.appearance.applyTypefaceToPaint(this.paint, typeface);
        this.callback.onFontRetrieved(typeface, flag);
    }
}
