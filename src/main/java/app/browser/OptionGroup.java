/*
 * Holds ToggleButtons in the order added; select walks all of them, so at most the chosen one ends
 * up selected.
 */
package app.browser;

import java.util.ArrayList;

/**
 * A group of exclusive options: selecting one marks it selected and clears the others.
 */
public final class OptionGroup {
    public final ArrayList<ToggleButton> buttons = new ArrayList<>();

    public void add(ToggleButton button) {
        buttons.add(button);
    }

    public void select(SceneNode chosen) {
        for (ToggleButton button : buttons) {
            // A node that is not in the list leaves every button unselected, and every button is
            // unpressed either way.
            button.selected = button == chosen;
            button.setPressed(false);
        }
    }
}
