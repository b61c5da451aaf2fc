/*
 * Fills a temporary folder with fourteen files and one subfolder, then drives MediaBrowserView
 * through a Robolectric activity and a real RenderEngine. The test checks three things in turn:
 * paging through the entries with the next button, stepping between files with getRelative, and
 * entering a subfolder by selecting its tile.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.media.MediaItem;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.meltafen.vrtv.DisplayActivity;

/** Job 20: the media browser's pages, paging buttons, folders and next/previous item. */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowserViewTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Counts only ImageNode children of the layout, so paging buttons and other nodes don't
     * inflate the number of entries on a page.
     */
    int tiles(MediaBrowserView view) {
        int n = 0;
        for (SceneNode node : view.layout.children) if (node instanceof ImageNode) n++;
        return n;
    }

    @Test
    public void pagesFoldersAndRelativeItems() throws Exception {
        // i runs from 10 to 23, so all names have two digits and sort the same way as their
        // numbers, from clip10 to clip23.
        for (int i = 10; i < 24; i++) dir.newFile("clip" + i + ".txt");
        dir.newFolder("sub");
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class).get();
        RenderEngine engine = new RenderEngine(activity.getResources(), activity);
        engine.materials.put("ButtonMaterial", new ButtonMaterial());
        engine.materials.put("ColorMaterial", new ColorMaterial());
        MediaBrowserView view = new MediaBrowserView(engine, activity);
        MediaItem folder = new MediaItem(dir.getRoot().getPath(), "root", 2, false, null);
        // currentItem is given the folder as its parent, and the browser lists that folder.
        view.currentItem = new MediaItem(folder.uri + "/clip12.txt", "clip12.txt", 1, false, folder);

        // Pausing first shows that showPage leaves the view running again.
        view.pause();
        view.showPage(-1); // "..", sub, clip10..clip23: 16 entries, 12 a page
        assertEquals(false, view.paused);
        assertEquals(12, tiles(view));
        view.onItemSelect(view.nextButton);
        assertEquals(1, view.page);
        // Page 1 holds the remaining 16 - 12 = 4 entries.
        assertEquals(4, tiles(view));
        view.onItemSelect(view.nextButton);
        // Pressing next on the last page keeps the view on page 1.
        assertEquals(1, view.page);

        MediaItem clip12 = view.currentItem;
        assertEquals("clip13.txt", view.getRelative(clip12, 1).title);
        // getRelative also moves currentItem to the item it returns.
        assertEquals("clip13.txt", view.currentItem.title);
        assertNull(view.getRelative(view.items.get(view.items.size() - 1), 1));
        assertNull(view.getRelative(view.items.get(2), -1)); // only folders before the first file

        // The children are copied first because selecting the folder rebuilds the layout, which
        // would change a list that is still being iterated.
        ArrayList<SceneNode> page0 = new ArrayList<>();
        view.showPage(0);
        page0.addAll(view.layout.children);
        for (SceneNode node : page0) if ("sub".equals(node.name)) view.onItemSelect(node);
        assertEquals(new File(dir.getRoot(), "sub").getPath(), view.folder.uri);
        // The empty subfolder lists only its ".." entry.
        assertEquals(1, tiles(view)); // just ".."
    }
}
