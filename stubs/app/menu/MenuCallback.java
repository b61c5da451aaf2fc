// Compile-only stand-in (does nothing) for a library internal of: LA menus (AppCompat MenuBuilder.Callback / PopupPresenterCallback / CascadingMenuPopup hover).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.menu;

import android.view.MenuItem;

public interface MenuCallback {
    void onMenuModeChange(MenuModel menu);
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);
    void scheduleSubMenuOpen(MenuModel menu, MenuEntry entry);
    void cancelPendingActions(MenuModel menu, MenuItem item);
}
