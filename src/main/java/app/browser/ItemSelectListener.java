/*
 * Receives the zero-based index of the button chosen in the file browser.
 */
package app.browser;

public interface ItemSelectListener {
  void onItemSelected(int index);
}
