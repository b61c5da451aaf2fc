// Stand-in: androidx AppCompatActivity under its shrunk name d.f_2 (MainActivity, SettingsActivity,
// SplashActivity, AuthActivity). y() = getSupportActionBar(), in the shrunk form MainActivity uses.
package d;

import android.app.ActionBar;

public class f_2 extends appcompat.CompatActivity {
    public x_2 y() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new x_2(this, bar);
    }
}
