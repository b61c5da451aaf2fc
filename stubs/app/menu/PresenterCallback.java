// Compile-only stand-in (does nothing) for a library internal of: LA menus (AppCompat MenuBuilder.Callback / PopupPresenterCallback / CascadingMenuPopup hover).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.menu;

public interface PresenterCallback {
    boolean onSubMenuSelected(MenuModel menu);
    void onCloseMenu(MenuModel menu, boolean all);
}
