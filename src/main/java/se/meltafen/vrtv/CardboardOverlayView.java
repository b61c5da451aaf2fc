package se.meltafen.vrtv;

import app.media.ThumbnailLayout;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Two identical panels side by side, left and right. Every setter updates both so they always show
 * the same thing.
 */
public class CardboardOverlayView extends LinearLayout {
    public final ThumbnailLayout leftPanel;
    public final ThumbnailLayout rightPanel;

    public CardboardOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 0 is horizontal, which puts the panels next to each other.
        setOrientation(HORIZONTAL);
        // Match-parent with weight 1 gives each panel half the width. Both panels share this one
        // params object.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.setMargins(0, 0, 0, 0);
        ThumbnailLayout thumbnailLayout = new ThumbnailLayout(context, attributeSet);
        this.leftPanel = thumbnailLayout;
        thumbnailLayout.setLayoutParams(layoutParams);
        addView(thumbnailLayout);
        ThumbnailLayout thumbnailLayout2 = new ThumbnailLayout(context, attributeSet);
        this.rightPanel = thumbnailLayout2;
        thumbnailLayout2.setLayoutParams(layoutParams);
        addView(thumbnailLayout2);
        setDepthOffset(0.008f);
        setColor(Color.rgb(255, 255, 255));
        setVisibility(VISIBLE);
    }

    private void setColor(int color) {
        ThumbnailLayout thumbnailLayout = this.leftPanel;
        thumbnailLayout.icon.setColorFilter(color);
        thumbnailLayout.label.setTextColor(color);
        ThumbnailLayout thumbnailLayout2 = this.rightPanel;
        thumbnailLayout2.icon.setColorFilter(color);
        thumbnailLayout2.label.setTextColor(color);
    }

    private void setDepthOffset(float offset) {
        this.leftPanel.depthOffset = offset;
        // The right panel always gets the negated value, e.g. 0.008 on the left and -0.008 on the
        // right.
        this.rightPanel.depthOffset = -offset;
    }

    /**
     * The string is parsed as HTML, so markup renders and a literal '<' or '&' must be escaped.
     */
    private void setText(String str) {
        this.leftPanel.label.setText(Html.fromHtml(str));
        this.rightPanel.label.setText(Html.fromHtml(str));
    }

    private void setTextAlpha(float alpha) {
        this.leftPanel.label.setAlpha(alpha);
        this.rightPanel.label.setAlpha(alpha);
    }
}
