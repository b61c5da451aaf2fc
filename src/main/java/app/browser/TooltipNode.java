package app.browser;

import android.preference.PreferenceManager;

public final class TooltipNode extends SceneNode {
    public final boolean tooltipEnabled;
    public TextLabel tooltipPanel;
    public CursorRenderer tooltip;

    public TooltipNode(RenderEngine renderer) {
        super(renderer);
        // Read once here. Later preference changes do not reach this node.
        this.tooltipEnabled = PreferenceManager.getDefaultSharedPreferences(renderer.activity).getBoolean("pref_enableTooltip", true);
    }

    public final void setTooltipDepth(float depth) {
        if (tooltip != null) {
            tooltip.alpha2 = depth;
        }
    }

    public final void setTooltipVisible(boolean visible) {
        // Unlike setTooltipDepth, this requires tooltip to be non-null.
        tooltip.hoverScale = visible ? 1.0f : 0.0f;
    }

    public final void showTooltip(String text) {
        // When tooltips are disabled, the panel keeps its previous text.
        if (tooltipEnabled) {
            tooltipPanel.setText(text);
        }
    }
}
