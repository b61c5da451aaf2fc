package app.font.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import util.GlUtil;

import fonts.TypefaceTarget;
import fonts.FontResourceLoader;

import callback.ContextBase;

import styles.Styleable;

/**
 * Reads text appearance attributes from a style resource and applies them to
 * a {@link TextPaint}.
 */
public final class TextAppearance
{
    /**
     * The size of the text, expressed in pixels.
     */
    public float textSize;

    /**
     * Text is normal, bold, italic, or bolditalic.
     */
    public final int textStyle;

    /**
     * A {@link Typeface} selector: {@code 1(sans)}, {@code 2(serif)},
     * {@code 3(monospace)}, anything else the default typeface.
     */
    public final int typefaceIndex;

    /**
     * Resource identifier for the {@link Typeface}.
     */
    public final int fontResId;

    public final boolean hasLetterSpacing;
    /**
     * The font family name.
     */
    public final String fontFamilyName;
    /**
     * The letter-spacing property value for this text.
     */

    public final float letterSpacing;
    /**
     * The shadow radius, horizontal offset, and vertical offset, in pixels.
     */
    public final float shadowDx;

    public final float shadowDy;

    public final float shadowRadius;

    /**
     * The text color state list to apply in various states.
     */
    public final ColorStateList textColor;

    public final ColorStateList shadowColor;

    /**
     * The Typeface to use. Initially null.
     */
    public Typeface font;

    /**
     * Determines if loading of the font has been attempted.
     */
    public boolean fontLoaded = false;

    /**
     * Initialize a new instance from a style resource.
     *
     * @param context  the context from which the resources are obtained.
     * @param resource a reference to a style resource that holds a set
     *                 of appearance values.
     */
    public TextAppearance(Context context, int resource)
    {
        // obtain the TypedArray from the supplied resource
        final TypedArray attrs = context.obtainStyledAttributes(resource, Styleable.textAppearance);

        // store the values we care about, using previously defined default values when appropriate
        this.textSize = attrs.getDimension(0, 0);
        this.textColor = GlUtil.getColorStateList(context, attrs, 3);
        GlUtil.getColorStateList(context, attrs, 4);
        GlUtil.getColorStateList(context, attrs, 5);
        this.textStyle = attrs.getInt(2, Typeface.NORMAL);
        // A missing value defaults to 1, which ensureTypeface maps to sans-serif.
        this.typefaceIndex = attrs.getInt(1, 1);
        // Index 12 takes priority over index 10 when the style defines it.
        final int fontFamilyIndex = attrs.hasValue(12) ?
                12 : 10;
        this.fontResId = attrs.getResourceId(fontFamilyIndex, 0);
        this.fontFamilyName = attrs.getString(fontFamilyIndex);
        attrs.getBoolean(14, false);
        this.shadowColor = GlUtil.getColorStateList(context, attrs, 6);
        this.shadowDx = attrs.getFloat(7, 0);
        this.shadowDy = attrs.getFloat(8, 0);
        this.shadowRadius = attrs.getFloat(9, 0);

        attrs.recycle();

        final TypedArray appearance = context.obtainStyledAttributes(resource,
                Styleable.textAppearanceExtra);
        // Recorded so applyTypefaceToPaint leaves the paint's letter spacing untouched when the
        // style does not set it.
        this.hasLetterSpacing = appearance.hasValue(0);
        this.letterSpacing = appearance.getFloat(0, 0);
        appearance.recycle();
    }

    public final void ensureTypeface()
    {
        // The family name is tried first. If font is still null, the switch always assigns a
        // platform constant.
        if (this.font == null && this.fontFamilyName != null)
        {
            this.font = Typeface.create(this.fontFamilyName, this.textStyle);
        }
        if (this.font == null)
        {
            switch (this.typefaceIndex)
            {
                case 1: // sans
                    this.font = Typeface.SANS_SERIF;
                    break;

                case 2: // serif
                    this.font = Typeface.SERIF;
                    break;

                case 3: // monospace
                    this.font = Typeface.MONOSPACE;
                    break;

                default:
                    this.font = Typeface.DEFAULT;
                    break;
            }

            // The style is applied to the chosen family. For example, textStyle BOLD with
            // typefaceIndex 2 gives bold serif.
            this.font = Typeface.create(this.font, this.textStyle);
        }
    }

    /**
     * Loads the linked font the first time it's called, and caches the loaded
     * font for later use. This only supports synchronous font retrieval.
     *
     * @param context the context from which the font is obtained.
     * @return the loaded {@link Typeface}, or the fallback typeface if no linked
     * font was available.
     */
    public final Typeface loadFont(Context context)
    {
        // fontLoaded is set only after ensureTypeface has run, or by the font callbacks.
        if (this.fontLoaded)
        {
            // at this point the value of "font" will be non-null
            return this.font;
        }

        // A restricted context skips resource loading and goes straight to the fallback.
        if (!context.isRestricted())
        {
            try
            {
                this.font = FontResourceLoader.loadResourceTypeface(context, this.fontResId);
                if (this.font != null)
                {
                    this.font = Typeface.create(this.font, this.textStyle);
                }
            }
            catch (Exception e)
            {
                // ignore failure
            }
        }

        // An exception or a null result leaves font null, and the fallback then fills it. A loaded
        // font is kept, because ensureTypeface only acts on null.
        this.ensureTypeface();

        this.fontLoaded = true;
        return this.font;
    }

    /**
     * Loads the linked font if it's available, otherwise uses the fallback
     * font, and notifies the callback either immediately or once the font has
     * been retrieved. Retrieval failures are reported to the callback.
     *
     * @param context  the context from which the font is obtained.
     * @param callback an object to be notified when the font is retrieved.
     */
    public final void loadFontAsync(Context context, ContextBase callback)
    {
        // If the resource resolves synchronously, loadFont caches it and sets fontLoaded, so the
        // callback below is notified at once with flag true.
        if (this.hasFontResource(context))
        {
            this.loadFont(context);
        }
        else // no font available synchronously
        {
            this.ensureTypeface();
        }

        // With no resource id there is nothing to fetch, so the fallback is final.
        if (this.fontResId == 0)
        {
            this.fontLoaded = true;
        }

        if (this.fontLoaded)
        {
            callback.onFontRetrieved(this.font, true);
            return;
        }

        try
        {
            TypefaceTarget fontCallback = new TextAppearanceFontCallback(this, callback);
            final Object sLock = FontResourceLoader.lock;
            if (context.isRestricted())
            {
                // A restricted context is reported through the wrapper with code -4 instead of
                // requesting the font.
                fontCallback.notifyFailure(-4);
                return;
            }
            final TypedValue mTempTypedValue = new TypedValue();
            // Results arrive through TextAppearanceFontCallback, which marks the font loaded
            // before notifying the caller.
            FontResourceLoader.requestFont(context, this.fontResId, mTempTypedValue, 0, fontCallback, false, false);
        }
        catch (Resources.NotFoundException e)
        {
            // invalid font
            this.fontLoaded = true;
            // Setting fontLoaded here means later loadFont calls return the fallback without
            // retrying.
            callback.onFontRetrievalFailed(1);
        }
        catch (Exception e)
        {
            // font is not an expected supported resource
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Returns true only when the font resolves without a callback. It returns false for resource
     * id 0 or a restricted context.
     */
    public final boolean hasFontResource(Context context)
    {
        Typeface typeface = null;

        if (this.fontResId != 0)
        {
            // resolve synchronously, without a callback
            final Object sLock = FontResourceLoader.lock;
            if (!context.isRestricted())
            {
                final TypedValue mTempTypedValue = new TypedValue();
                typeface = FontResourceLoader.requestFont(context, this.fontResId, mTempTypedValue, 0, null, false, true);
            }
        }

        return typeface != null;
    }

    /**
     * Applies the text color and appearance of this object to a {@link
     * TextPaint}.
     * <p>
     * If an asynchronous typeface is loaded, it will replace the current
     * typeface using the specified callback.
     *
     * @param context The {@link Context} to access resources.
     * @param tp      The {@link TextPaint} to be updated.
     * @param r       The {@link ContextBase} callback to notify when
     *                the font loads.
     */
    public final void applyTextAppearance(Context context, TextPaint tp, ContextBase r)
    {
        applyFont(context, tp, r);

        // Regardless of the result, apply other styles to the paint.
        int color;
        ColorStateList mTextColor = this.textColor;
        if (mTextColor != null)
        {
            // The color is chosen for the paint's drawable state, with the default color used when
            // no state matches.
            color = mTextColor.getColorForState(tp.drawableState, mTextColor.getDefaultColor());
        }
        else
        {
            // Opaque black when the style has no text color.
            color = 0xFF000000;
        }

        tp.setColor(color);

        // With no shadow color, 0 (fully transparent) is used, so the shadow layer draws nothing
        // visible.
        int shadowColor = 0;
        ColorStateList mShadowColor = this.shadowColor;
        if (mShadowColor != null)
        {
            shadowColor = mShadowColor.getColorForState(tp.drawableState, mShadowColor.getDefaultColor());
        }

        tp.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColor);
    }

    /**
     * The paint receives a typeface at once on both paths. On the asynchronous path, the fallback
     * set now is replaced when the font arrives.
     */
    public final void applyFont(Context context, TextPaint fontRequest, ContextBase r)
    {
        // The TextPaint always uses a Typeface object.
        if (hasFontResource(context))
        {
            applyTypefaceToPaint(fontRequest, loadFont(context));
            return;
        }

        ensureTypeface();
        applyTypefaceToPaint(fontRequest, this.font);
        // This may call back immediately (for example when fontResId is 0), which re-applies the
        // same font to the paint.
        loadFontAsync(context, new PaintTypefaceCallback(this, fontRequest, r));
    }

    public final void applyTypefaceToPaint(TextPaint tp, Typeface tf)
    {
        tp.setTypeface(tf);

        // Fake the requested styles that the typeface itself lacks.
        final int missingStyle = this.textStyle & (~tf.getStyle());
        tp.setFakeBoldText((missingStyle & Typeface.BOLD) != 0);
        tp.setTextSkewX((missingStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
        tp.setTextSize(this.textSize);

        // Letter spacing is only applied when the style defines it.
        if (this.hasLetterSpacing)
        {
            tp.setLetterSpacing(this.letterSpacing);
        }
    }
}
