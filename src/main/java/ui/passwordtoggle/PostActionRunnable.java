/*
 * Runs one deferred action on a TextInputLayout, chosen by action. Action 0 performs a click on m0
 * and jumps its drawables to their current state, and any other value requests a layout pass on i.
 */
package ui.passwordtoggle;

import com.google.android.material.textfield.TextInputLayout;

public final class PostActionRunnable implements Runnable {

    public PostActionRunnable(TextInputLayout textInputLayout, int action) {
        this.action = action;
        this.layout = textInputLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                TextInputLayout textInputLayout = layout;
                textInputLayout.m0.performClick();
                // Jumping the drawables makes the clicked state show at once instead of through a
                // transition animation.
                textInputLayout.m0.jumpDrawablesToCurrentState();
                return;
            default:
                layout.i.requestLayout();
                return;
        }
    }

    public final int action;
    public final TextInputLayout layout;
}
