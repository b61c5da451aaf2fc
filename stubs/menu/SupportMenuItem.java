// Compile-only stand-in for a library internal (androidx support menu item), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package menu;

import android.view.MenuItem;

public interface SupportMenuItem extends MenuItem {
}
