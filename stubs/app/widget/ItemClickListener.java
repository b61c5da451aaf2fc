// Compile-only stand-in for the AppCompat ActionMenuView item-click listener (ListenerAdapter.onMenuItemSelected).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.widget;

public interface ItemClickListener {
}
