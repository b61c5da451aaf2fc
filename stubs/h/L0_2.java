// Stand-in: androidx ToolbarWidgetWrapper under its shrunk name h.L0_2 (MainActivity):
// a = the toolbar (here the framework ActionBar), b = display options, g = title set, h = title.
package h;

import android.app.ActionBar;

public class L0_2 {
    public final ActionBar a;
    public int b;
    public boolean g;
    public CharSequence h;

    public L0_2(ActionBar bar) {
        a = bar;
        b = bar.getDisplayOptions();
    }
}
