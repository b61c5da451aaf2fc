/*
 * Builds a clickable scene node from a GridPanel background and an optional TextLabel. The
 * constructor sizes the background to four grid columns by one row. initView must then run: it
 * resets the transforms, reads the pressed, idle and selected colors from resources, removes the
 * panel's background quad and attaches the background as a child. hitTest delegates to the
 * background and passes the result to setPressed, which does nothing here so that subclasses can
 * recolor. setLabel creates the label on its first call and places it across every column of the
 * background.
 */
package app.browser;

import android.view.Gravity;

import graphics.GlUtil;

import se.meltafen.vrtv.R;

/**
 * A scene node with a GridPanel background and a text label that is created on first use.
 */
public class Button extends SceneNode {
    public GridPanel background;
    public boolean disabled;
    public TextLabel label;
    /**
     * Shared by the constructor's bounds and setLabel's placeItem, so the label spans the whole
     * background width.
     */
    public final int columns = 4;
    public int pressedColor;
    public int idleColor;
    public int selectedColor;
    /**
     * Read only when setLabel first creates the label, so changing it later does not recolor an
     * existing label.
     */
    public int textColor = -1;

    public Button(RenderEngine engine) {
        super(engine);
        this.background = new GridPanel(engine);
        // The background is as many grid columns wide as setLabel later gives the label.
        this.background.expandBounds(0, 0, this.columns, 1);
    }

    public final boolean hitTest(float[] hitPoint) {
        boolean hit = this.background.hitTest(hitPoint);
        // Runs on misses as well as hits, so a subclass can clear its pressed look when the
        // pointer leaves.
        setPressed(hit);
        return hit;
    }

    public void initView() {
        GlUtil.setIdentity(this.localMatrix);
        GlUtil.setIdentity(this.background.localMatrix);
        this.pressedColor = this.renderer.resources.getColor(R.color.button_pressed);
        this.idleColor = this.renderer.resources.getColor(R.color.button_style1);
        this.selectedColor = this.renderer.resources.getColor(R.color.button_selected);
        GridPanel gridPanel = this.background;
        gridPanel.fitToParent = true;
        TintedWidget backgroundQuad = gridPanel.backgroundQuad;
        // Removes the panel's own quad and clears the reference, so the button's look comes from
        // the setColor calls below.
        if (backgroundQuad != null) {
            gridPanel.children.remove(backgroundQuad);
        }
        gridPanel.backgroundQuad = null;
        gridPanel.setColor(gridPanel.color);
        this.background.setColor(this.idleColor);
        this.background.enabled2 = false;
        this.background.setScale(0.9f, 0.9f);
        super.addChild(this.background);
    }

    public void setPressed(boolean pressed) {
    }

    public final void setLabel(String labelString) {
        // Only the first call builds and places the label; later calls go straight to setText.
        if (this.label == null) {
            this.label = new TextLabel(this.renderer);
            this.label.initialize();
            TextLabel label = this.label;
            label.textRenderer.textColor = this.textColor;
            label.createTexture();
            this.label.setTextSize(75);
            this.label.setGravity(Gravity.CENTER);
            this.label.loadMaterial();
            this.label.setAlpha(1.0f);
            this.label.scaleMode = 3;
            this.label.setScale(1.5f, 1.5f);
            if (this.label != null) {
                this.background.children.remove(this.label);
            }
            if (this.label != null) {
                this.background.placeItem(this.label, 0, 0, this.columns);
                // This scale replaces the 1.5 set above once the label is placed in the grid.
                this.label.setScale(2.0f, 2.0f);
                this.label.updateTransform();
            }
        }
        this.label.setText(labelString);
    }
}
