// Compile-only stand-in (does nothing) for a library internal of: LA menus (AppCompat MenuBuilder.Callback / PopupPresenterCallback / CascadingMenuPopup hover).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.util;

public class DelayedAction implements Runnable {
    public DelayedAction(Object owner, app.menu.MenuInfo next, app.menu.MenuEntry item, app.menu.MenuModel menu, int kind, boolean f) {}
    public void run() { }
}
