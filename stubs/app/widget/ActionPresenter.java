// Compile-only stand-in (does nothing) for a library internal of: LA menus (AppCompat MenuBuilder.Callback / PopupPresenterCallback / CascadingMenuPopup hover).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.widget;

public class ActionPresenter {
    public app.menu.MenuModel menu;
    public app.menu.PresenterCallback callback;
}
