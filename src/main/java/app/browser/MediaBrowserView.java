/*
 * Keeps the listed folder in items and the shown page in page; showPage rebuilds the grid from
 * them every time, and onItemSelect routes a tile or page button back into list, showPage or the
 * activity. getRelative walks the same list to find a neighbouring file, listing the item's folder
 * again when needed.
 */
package app.browser;

import app.media.ImageLoadTask;
import app.media.MediaDiscoverer;
import app.media.MediaItem;

import android.graphics.Bitmap;
import android.opengl.Matrix;
import android.os.Environment;

import java.util.ArrayList;

import se.meltafen.vrtv.DisplayActivity;

/**
 * The VR media browser: one folder's entries as thumbnail tiles, a page at a time, with buttons
 * for the previous and next page. Selecting a folder opens it; selecting a file plays it.
 */
public final class MediaBrowserView extends SceneNode implements GroupListener {
    public static final int COLUMNS = 4;
    /**
     * Twelve tiles fill three rows of COLUMNS, rows 0, -1 and -2; the page buttons sit on row -3.
     */
    public static final int PAGE_SIZE = 12;

    public final DisplayActivity activity;
    public final MediaDiscoverer discoverer;
    public final GridPanel layout;
    public ToggleButton previousButton;
    public ToggleButton nextButton;
    public ArrayList<MediaItem> items = new ArrayList<>();
    public MediaItem folder;
    public MediaItem currentItem;
    public int page;

    public MediaBrowserView(RenderEngine renderer, DisplayActivity activity) {
        super(renderer);
        this.activity = activity;
        this.discoverer = new MediaDiscoverer(activity, null);
        Matrix.setIdentityM(localMatrix, 0);
        layout = new GridPanel(renderer);
        addChild(layout);
    }

    /**
     * Lists the folder; false when it can't be read.
     */
    public boolean list(MediaItem dir) {
        ArrayList list = discoverer.listFiles(dir);
        // On failure, folder and items keep their old values.
        if (list == null) return false;
        folder = dir;
        items = list;
        return true;
    }

    /**
     * Shows page p of the current folder (a negative p keeps the page) and makes the browser
     * visible. Without a folder yet, it lists the current item's folder or the storage root.
     */
    public void showPage(int p) {
        // With no folder, the current item's parent is tried first; only when that is missing or
        // unreadable is the storage root listed, as a folder of type 2.
        if (folder == null && !(currentItem != null && currentItem.parent != null && list(currentItem.parent)))
            list(new MediaItem(Environment.getExternalStorageDirectory().getPath(), "", 2, false, null));
        if (p >= 0) page = p;
        // Clamped to the last page: 25 items give at most page 2, while an empty list gives
        // (-1)/12, which Java truncates to 0.
        page = Math.max(0, Math.min(page, (items.size() - 1) / PAGE_SIZE));

        // The tiles are replaced: a focus on one of them ends with its fuse.
        if (activity.focusedItem instanceof ImageNode) activity.clearFocusedItem();
        // Removes the old tiles and both page buttons; the buttons themselves are kept and added
        // again below.
        layout.children.clear();
        int first = page * PAGE_SIZE;
        for (int i = first; i < items.size() && i < first + PAGE_SIZE; i++) {
            MediaItem item = items.get(i);
            ImageNode tile = new ImageNode(renderer);
            tile.initialize();
            tile.loadMaterial();
            tile.loadTexture(null);
            tile.asset = item;
            tile.name = item.title;
            tile.listener = this;
            // Entry 5 on the page lands at column 1, row -1.
            layout.addItem(tile, (i - first) % COLUMNS, -((i - first) / COLUMNS), 1, 1, true);
            // Any non-folder gets videofile; folders get parent for the '..' entry, else netfolder
            // when available, else folder.
            Bitmap icon = renderer.getIconBitmap(item.type != 2 ? "videofile"
                    : "..".equals(item.title) ? "parent" : item.available ? "netfolder" : "folder");
            if (icon != null) tile.setPendingBitmap(icon);
            if (item.type != 2) new ImageLoadTask(item, null, tile).execute();
        }
        if (previousButton == null) {
            previousButton = pageButton("<");
            nextButton = pageButton(">");
        }
        layout.addItem(previousButton, 0, -3, 1, 1, true);
        layout.addItem(nextButton, COLUMNS - 1, -3, 1, 1, true);
        // centred on this node
        Matrix.setIdentityM(layout.localMatrix, 0);
        // The buttons at columns 0 and 3 on row -3 make the bounds x 0..8 and y -8..0 on every
        // page, so this translates by (-4, 4).
        Matrix.translateM(layout.localMatrix, 0, -(layout.minX + layout.maxX) / 2f, -(layout.minY + layout.maxY) / 2f, 0f);
        resume();
        updateTransform();
    }

    private ToggleButton pageButton(String label) {
        ToggleButton button = new ToggleButton(renderer);
        button.initView();
        button.listener = this;
        button.setLabel(label);
        return button;
    }

    /**
     * The file step entries away from item in its folder, skipping folders; null past either
     * end. It becomes the current item.
     */
    public MediaItem getRelative(MediaItem item, int step) {
        // An item outside the listed folder gets its own folder listed first; if that fails,
        // indexOf gives -1 and the result is null.
        if (!items.contains(item) && item.parent != null) list(item.parent);
        int i = items.indexOf(item);
        if (i < 0) return null;
        // Steps past folders: from index 2 with step -1, a folder at 1 is skipped and index 0 is
        // checked next.
        for (i += step; i >= 0 && i < items.size(); i += step) {
            if (items.get(i).type != 2) {
                currentItem = items.get(i);
                return currentItem;
            }
        }
        return null;
    }

    @Override
    public void onItemFocus(SceneNode node) {
        activity.onItemFocus(node);
    }

    @Override
    public void onItemBlur(SceneNode node) {
        activity.onItemBlur(node);
    }

    @Override
    public void onItemSelect(SceneNode node) {
        if (node == previousButton || node == nextButton) {
            // showPage clamps, so previous on page 0 or next on the last page redraws the same
            // page.
            showPage(page + (node == nextButton ? 1 : -1));
            return;
        }
        MediaItem item = node.asset;
        if (item == null) return;
        if (item.type == 2) {
            if (list(item)) showPage(0);
            return;
        }
        currentItem = item;
        pause();
        activity.setMedia(item);
    }
}
