// Stand-in: androidx ToolbarWidgetWrapper (the support bar's decor toolbar) over the framework ActionBar,
// with the fields RegularPlayerActivity sets; `toolbar` is the framework bar itself.
package widget;

import android.app.ActionBar;

public class ToolbarWrapper {
    public final ActionBar toolbar;
    public int displayOptions;
    public boolean titleSet;
    public CharSequence title;

    public ToolbarWrapper(ActionBar bar) {
        toolbar = bar;
        displayOptions = bar.getDisplayOptions();
    }

    public void setDisplayOptions(int options) {
        displayOptions = options;
        toolbar.setDisplayOptions(options);
    }
}
