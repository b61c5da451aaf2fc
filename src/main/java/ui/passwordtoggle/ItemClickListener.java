package ui.passwordtoggle;

import android.view.View;
import android.widget.AdapterView;

import app.media.FileBrowserFragment;
import app.media.MediaItem;

/** Item click listener shared by several owners; kind 1 opens the tapped browser entry. */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 1) {
            MediaItem item = (MediaItem) parent.getItemAtPosition(position);
            // ".." is a copy of the parent: opening it must not relink the parent's own parent.
            ((FileBrowserFragment) target).showMedia(item, !"..".equals(item.title));
        }
    }
}
