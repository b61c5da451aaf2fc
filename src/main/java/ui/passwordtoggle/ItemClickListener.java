/*
 * Hands the tapped browser row to the fragment to open, and tells it whether to link the item to
 * its parent.
 */
package ui.passwordtoggle;

import android.view.View;
import android.widget.AdapterView;

import app.media.FileBrowserFragment;
import app.media.MediaItem;

/** Opens the tapped browser entry (kind 1, its only use). */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final FileBrowserFragment fragment;

    public ItemClickListener(FileBrowserFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold MediaItem objects; any other type fails with ClassCastException.
        MediaItem item = (MediaItem) parent.getItemAtPosition(position);
        // ".." is a copy of the parent: opening it must not relink the parent's own parent.
        fragment.showMedia(item, !"..".equals(item.title));
    }
}
