// Stand-in: the AppCompat activity base under one of its shrunk names (androidx AppCompatActivity).
// Root of the chain d.f_2 -> appcompat.CompatActivity -> app.ui.BaseActivity -> base.AppCompatBase -> this,
// so every name the code casts to is the same activity. A framework Activity that, as AppCompat's
// sub-decor, keeps its action bar when FEATURE_NO_TITLE reaches only the framework window: a
// Toolbar above the content (not overlaid) serves as the action bar.
package activity;

import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toolbar;

/**
 * Extends the framework Activity, so unlike AppCompatActivity it has no getSupportActionBar; its
 * bar is reached through getActionBar.
 */
public class AppCompatBase extends android.app.Activity {
    @Override
    public void setContentView(int layoutResID) {
        if (!getWindow().hasFeature(Window.FEATURE_NO_TITLE)) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout subDecor = new LinearLayout(this);
        subDecor.setOrientation(LinearLayout.VERTICAL);
        TypedValue barTheme = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.actionBarTheme, barTheme, true);
        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(this, barTheme.resourceId));
        subDecor.addView(toolbar);
        getLayoutInflater().inflate(layoutResID, subDecor);
        super.setContentView(subDecor);
        setActionBar(toolbar);
    }
}
