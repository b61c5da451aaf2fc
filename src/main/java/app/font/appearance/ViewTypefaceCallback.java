/*
 * Delivers a font request's outcome to the SupportTextTarget reached through a ListenerAdapter. A
 * retrieved typeface replaces the target's typeface; on failure the typeface given at construction
 * is used instead. Once the cancelled flag is set, both methods do nothing, so a superseded
 * request cannot overwrite a later choice.
 */
package app.font.appearance;

import app.compat.ListenerAdapter;

import android.graphics.Typeface;

import app.support.SupportTextTarget;

import callback.ContextBase;

public final class ViewTypefaceCallback extends ContextBase
{
    public final Typeface typeface;

    public final ListenerAdapter holder;

    public boolean cancelled;

    public ViewTypefaceCallback(ListenerAdapter holder, Typeface typeface)
    {
        super(0);
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onFontRetrievalFailed(int i)
    {
        if (!this.cancelled)
        {
            Typeface newTypeface;
            SupportTextTarget target = (SupportTextTarget)this.holder.target;
            if (target.pendingCallback != null)
            {
                // Cancels whatever callback the target still has pending, so it cannot later
                // replace the typeface set here.
                target.pendingCallback.cancelled = true;
            }
            // Identity comparison; applyTypeface runs only when the typeface actually changes.
            if (target.typeface != (newTypeface = this.typeface))
            {
                target.typeface = newTypeface;
                target.applyTypeface();
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean flag)
    {
        if (!this.cancelled)
        {
            Typeface newTypeface;
            SupportTextTarget target = (SupportTextTarget)this.holder.target;
            if (target.pendingCallback != null)
            {
                target.pendingCallback.cancelled = true;
            }
            if (target.typeface != (newTypeface = typeface))
            {
                target.typeface = newTypeface;
                target.applyTypeface();
            }
        }
    }
}
