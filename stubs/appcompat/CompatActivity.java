// Stand-in: androidx AppCompatActivity as RegularPlayerActivity names it; its support action bar
// wraps the framework ActionBar (null when the window has none).
package appcompat;

import android.app.ActionBar;

public class CompatActivity extends app.ui.BaseActivity {
    /**
     * Builds a new DecorActionBar on every call, so a field set on one result, such as
     * displayHomeAsUpSet, is not seen through the next call. AppCompat instead returns the same
     * support action bar each time once the activity has created it.
     */
    public DecorActionBar getSupportActionBar() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new DecorActionBar(this, bar);
    }
}
