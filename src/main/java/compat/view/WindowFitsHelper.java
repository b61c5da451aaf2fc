/*
 * Static wrapper that sets whether the window's decor view fits system windows.
 */
package compat.view;

import android.view.Window;

public abstract class WindowFitsHelper {
    public static void setFitsSystemWindows(Window window, boolean fitsSystemWindows) {
        window.setDecorFitsSystemWindows(fitsSystemWindows);
    }
}
