/*
 * Splits the screen into two equal side-by-side ThumbnailLayout panels, one per eye, and keeps
 * them in step. Every setter writes the same value to both panels, except the depth offset, which
 * is mirrored. The constructor sets the offset, a white tint and visibility, so the overlay shows
 * right after it is built.
 */
package se.meltafen.vrtv;

import app.media.ThumbnailLayout;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CardboardOverlayView extends LinearLayout {
    public final ThumbnailLayout leftPanel;
    public final ThumbnailLayout rightPanel;

    public CardboardOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(HORIZONTAL);
        // Weight 1.0 on both panels gives each half the width; the same LayoutParams instance is
        // shared by both.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.setMargins(0, 0, 0, 0);
        this.leftPanel = new ThumbnailLayout(context, attributeSet);
        leftPanel.setLayoutParams(layoutParams);
        addView(leftPanel);
        this.rightPanel = new ThumbnailLayout(context, attributeSet);
        rightPanel.setLayoutParams(layoutParams);
        addView(rightPanel);
        // With 0.008 the left panel gets +0.008 and the right panel -0.008.
        setDepthOffset(0.008f);
        // White is applied as a color filter to both icons and as the text color of both labels.
        setColor(Color.rgb(255, 255, 255));
        setVisibility(VISIBLE);
    }

    private void setColor(int color) {
        this.leftPanel.icon.setColorFilter(color);
        this.leftPanel.label.setTextColor(color);
        this.rightPanel.icon.setColorFilter(color);
        this.rightPanel.label.setTextColor(color);
    }

    /**
     * The right panel always takes the negated value, so the two panels stay symmetric.
     */
    private void setDepthOffset(float offset) {
        this.leftPanel.depthOffset = offset;
        this.rightPanel.depthOffset = -offset;
    }

    private void setText(String str) {
        // Each label parses the HTML separately, so markup in str renders the same on both sides.
        this.leftPanel.label.setText(Html.fromHtml(str));
        this.rightPanel.label.setText(Html.fromHtml(str));
    }

    private void setTextAlpha(float alpha) {
        this.leftPanel.label.setAlpha(alpha);
        this.rightPanel.label.setAlpha(alpha);
    }
}
