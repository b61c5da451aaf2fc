/*
 * Reports the result of a FontResourceLoader.requestFont call made by TextAppearance.loadFontAsync
 * back to that TextAppearance. Either outcome sets its fontLoaded flag, so later loadFont calls
 * return the cached font instead of requesting again.
 */
package app.font.appearance;

import android.graphics.Typeface;

import fonts.TypefaceTarget;

import callback.ContextBase;

public final class TextAppearanceFontCallback extends TypefaceTarget
{
    public final ContextBase callback;

    public final TextAppearance appearance;

    public TextAppearanceFontCallback(TextAppearance appearance, ContextBase callback)
    {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int i)
    {
        // On failure the cached font stays the fallback that loadFontAsync set through
        // ensureTypeface before requesting.
        this.appearance.fontLoaded = true;
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface)
    {
        TextAppearance appearance = this.appearance;
        appearance.font = Typeface.create(typeface, appearance.textStyle);
        appearance.fontLoaded = true;
        // Passes false, whereas loadFontAsync passes true when it can answer immediately.
        this.callback.onFontRetrieved(this.appearance.font, false);
    }
}
