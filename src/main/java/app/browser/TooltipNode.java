/*
 * Owns a tooltip label and a cursor; the tooltip preference is read once at construction, so a
 * later change to it only applies to a new node.
 */
package app.browser;

import android.preference.PreferenceManager;

public final class TooltipNode extends SceneNode {
    public final boolean tooltipEnabled;
    public TextLabel tooltipPanel;
    public CursorRenderer cursor;

    public TooltipNode(RenderEngine renderer) {
        super(renderer);
        this.tooltipEnabled = PreferenceManager.getDefaultSharedPreferences(renderer.activity).getBoolean("pref_enableTooltip", true);
    }

    public final void setCursorAlpha(float alpha) {
        if (cursor != null) {
            cursor.cursorAlpha = alpha;
        }
    }

    public final void setTooltipVisible(boolean visible) {
        // Unlike setCursorAlpha, this requires cursor to be non-null.
        cursor.hoverScale = visible ? 1.0f : 0.0f;
    }

    public final void showTooltip(String text) {
        // When disabled, the text is dropped; when enabled, tooltipPanel must already be assigned.
        if (tooltipEnabled) {
            tooltipPanel.setText(text);
        }
    }
}
