// Stand-in: androidx WindowDecorActionBar under its shrunk name d.x_2 (MainActivity):
// i = the bar's context, m = its decor toolbar (h.L0_2) over the framework ActionBar.
package d;

import android.app.ActionBar;
import android.content.Context;

public class x_2 {
    public final Context i;
    public final Object m;

    public x_2(Context context, ActionBar bar) {
        i = context;
        m = new h.L0_2(bar);
    }
}
