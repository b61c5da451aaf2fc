/*
 * Adds one item to the fragment's current adapter for kind 0, or removes it for any other kind.
 * Unlike AdapterUpdateRunnable it checks neither for a null adapter nor for an existing entry, so
 * a null currentAdapter throws NullPointerException.
 */
package app.media;

public final class ListUpdateRunnable implements Runnable {

    public ListUpdateRunnable(FileBrowserFragment fileBrowserFragment, MediaItem mediaItem, int kind) {
        this.kind = kind;
        this.fragment = fileBrowserFragment;
        this.item = mediaItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                fragment.currentAdapter.add(item);
                return;
            default:
                fragment.currentAdapter.remove(item);
                return;
        }
    }

    public final int kind;

    public final FileBrowserFragment fragment;

    public final MediaItem item;
}
