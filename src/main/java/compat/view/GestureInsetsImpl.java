/*
 * Adds mandatory gesture insets and insetting to the platform-backed chain, converting platform
 * Insets to Insets2 on demand.
 */
package compat.view;

import android.graphics.Insets;
import android.view.WindowInsets;

import app.compat.Insets2;

public class GestureInsetsImpl extends DisplayCutoutImpl {
    public Insets2 mandatoryGestureInsets = null;

    public GestureInsetsImpl(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public Insets2 getMandatorySystemGestureInsets() {
        // Converted once and cached; later calls return the same Insets2.
        if (mandatoryGestureInsets == null) {
            Insets gestureInsets = this.platformInsets.getMandatorySystemGestureInsets();
            int left = gestureInsets.left;
            int top = gestureInsets.top;
            int right = gestureInsets.right;
            int bottom = gestureInsets.bottom;
            mandatoryGestureInsets = Insets2.of(left, top, right, bottom);
        }
        return mandatoryGestureInsets;
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // Insetting returns a new wrapped object rather than changing this one.
        WindowInsets windowInsets = this.platformInsets.inset(left, top, right, bottom);
        return WindowInsetsCompat.wrap(windowInsets, null);
    }

    /**
     * Empty override, so stable insets passed here are not cached as they are in StableInsetsImpl.
     */
    @Override
    public void setStableInsets(Insets2 stableInsets) {
    }
}
