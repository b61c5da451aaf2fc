/*
 * A Button that keeps a selected look and reports selection to its own listener. initView runs the
 * Button setup, then reloads the three colors, taking the idle color from a different resource. If
 * the background has a quad, it disables that quad and makes this button its listener. Focus,
 * select and blur events from the quad are forwarded with this button as the source.
 */
package app.browser;

import se.meltafen.vrtv.R;

public final class ToggleButton extends Button implements GroupListener {
    public GroupListener listener;

    public ToggleButton(RenderEngine engine) {
        super(engine);
        // Replaces the panel made by the Button constructor with a new one of the same four-column
        // size.
        this.background = new GridPanel(engine);
        this.background.expandBounds(0, 0, this.columns, 1);
    }

    public final void onItemFocus(SceneNode node) {
        // listener must be set before any event arrives, because these forwards do not check for
        // null.
        this.listener.onItemFocus(this);
    }

    public final void onItemSelect(SceneNode node) {
        this.listener.onItemSelect(this);
    }

    public final void onItemBlur(SceneNode node) {
        this.listener.onItemBlur(this);
    }

    public final boolean hitTestSelf(float[] hitPoint) {
        if (this.paused || this.disabled || !hitTest(hitPoint)) {
            return false;
        }
        GroupListener listener = this.listener;
        if (listener != null) {
            listener.onItemSelect(this);
        }
        return true;
    }

    public final void initView() {
        super.initView();
        this.pressedColor = this.renderer.resources.getColor(R.color.button_pressed);
        this.idleColor = this.renderer.resources.getColor(R.color.button_idle);
        this.selectedColor = this.renderer.resources.getColor(R.color.button_selected);
        this.background.setColor(this.idleColor);
        TintedWidget backgroundQuad = this.background.backgroundQuad;
        if (backgroundQuad != null) {
            backgroundQuad.enabled = false;
        }
        if (backgroundQuad != null) {
            backgroundQuad.listener = this;
        }
    }

    public final void setPressed(boolean pressed) {
        if (this.disabled) {
            return;
        }
        // Pressed takes precedence over selected, so a held selected button shows the pressed
        // color. While disabled, the color is left as it is.
        if (pressed) {
            this.background.setColor(this.pressedColor);
        } else if (this.selected) {
            this.background.setColor(this.selectedColor);
        } else {
            this.background.setColor(this.idleColor);
        }
    }
}
