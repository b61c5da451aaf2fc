/*
 * Implemented by MediaBrowserView, which passes focus and blur on to its activity and handles
 * selection itself.
 */
package app.browser;

/**
 * Receives a node's hover start (focus), hover end (blur) and selection.
 */
public interface GroupListener {
    void onItemFocus(SceneNode node);

    void onItemSelect(SceneNode node);

    void onItemBlur(SceneNode node);
}
