/*
 * Tests ResourceHelper in two roles: as a parser of OBJ-style face lines into three index lists,
 * and as a bitmap cache backed by a DiskLruCache. The face tests start from empty lists, feed
 * lines through parseFace and compare the whole list contents. The cache test writes through one
 * instance and reads through a second instance on the same Context, which stands for a restart. It
 * then lowers the disk cache's maxSize and runs a TaskRunner over it, checking which entry is
 * evicted and that a trim with nothing left to evict still ends.
 */
package app.support2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import org.robolectric.RuntimeEnvironment;

import app.support.TaskRunner;

import diskcache.CacheEntry;
import diskcache.DiskLruCache;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ResourceHelperTest {

    /**
     * Sets all three lists to new empty vectors before any parseFace call, because each line's
     * indices are appended to whatever the lists already hold.
     */
    private static ResourceHelper faces(String... lines) {
        ResourceHelper helper = new ResourceHelper(1, false);
        helper.first = new Vector<Short>();
        helper.second = new Vector<Short>();
        helper.third = new Vector<Short>();
        for (String line : lines) {
            helper.parseFace(line);
        }
        return helper;
    }

    private static List<Short> shorts(int... values) {
        Vector<Short> list = new Vector<>();
        for (int v : values) {
            list.add((short) v);
        }
        return list;
    }

    @Test
    public void polygonsAreFanSplitIntoZeroBasedTriangles() {
        // A quad in v/vt/vn form puts vertex indices in first, texture indices in second and
        // normal indices in third. Each index loses one: vertices 1..4 become 0..3, and the fan
        // from the first corner gives the triangles (0,1,2) and (0,2,3).
        ResourceHelper quad = faces("f 1/5/9 2/6/10 3/7/11 4/8/12");
        assertEquals(shorts(0, 1, 2, 0, 2, 3), quad.first);
        assertEquals(shorts(4, 5, 6, 4, 6, 7), quad.second);
        assertEquals(shorts(8, 9, 10, 8, 10, 11), quad.third);
    }

    @Test
    public void eachFaceFormFillsOnlyItsOwnLists() {
        // Indices are never offset per face, so the lists simply accumulate. "f 1 2 3" fills only
        // first; "4/1 5/2 6/3" adds to first and second; "7//1 ..." adds to first and third. That
        // last quad fans to 6,7,8 and 6,8,9.
        ResourceHelper helper = faces("f 1 2 3", "f 4/1 5/2 6/3", "f 7//1 8//2 9//3 10//4");
        assertEquals(shorts(0, 1, 2, 3, 4, 5, 6, 7, 8, 6, 8, 9), helper.first);
        assertEquals(shorts(0, 1, 2), helper.second);
        assertEquals(shorts(0, 1, 2, 0, 2, 3), helper.third);
    }

    /**
     * Two instances built on the same Context share the disk directory under the cache dir, while
     * each gets its own 30-entry in-memory LruCache in third.
     */
    private static ResourceHelper thumbnailCache(Context context) {
        ResourceHelper cache = new ResourceHelper(4, false);
        cache.first = context;
        cache.third = new LruCache(30);
        return cache;
    }

    private static Bitmap bitmap(int color) {
        // A small 16x8 ARGB bitmap filled with a single colour, so every cached entry has a
        // nonzero size on disk.
        Bitmap bitmap = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void thumbnailsAreFoundAgainAfterARestartAndTrimmedLeastRecentlyUsedFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers filesystem stats for the "bitmap" directory under the cache dir, so space
        // queries on that path get an answer under Robolectric.
        ShadowStatFs.registerStats(new File(context.getCacheDir(), "bitmap"), 1000, 1000, 1000);
        ResourceHelper running = thumbnailCache(context);
        running.addBitmapToCache("a_512", bitmap(0xffff0000));
        running.addBitmapToCache("b_512", bitmap(0xff00ff00));
        // A key that was never added is a miss.
        assertNull(running.getBitmapFromDiskCache("c_512"));

        ResourceHelper restarted = thumbnailCache(context);
        // The new instance's memory cache starts empty, so this hit has to come from the disk
        // cache written by the first instance.
        assertNotNull(restarted.getBitmapFromDiskCache("a_512"));

        // "a" was just read, so "b" is the least recently used entry and goes first.
        DiskLruCache disk = restarted.getDiskCache();
        // One byte below the current total, so the trim has to remove at least one entry.
        disk.maxSize = disk.currentSize.get() - 1;
        new TaskRunner(disk, 27).run();
        assertNull(restarted.getBitmapFromDiskCache("b_512"));
        // Eviction deletes the entry's file as well as the index entry.
        assertFalse(new File(disk.directory, "b_512").exists());
        assertNotNull(restarted.getBitmapFromDiskCache("a_512"));
        assertTrue(disk.currentSize.get() <= disk.maxSize);

        // A pending delete whose file is already gone stays counted; with nothing left to evict
        // the trim ends instead of spinning.
        disk.maxSize = 0;
        // Adds an entry whose file was never written and counts its 10 bytes by hand. With maxSize
        // 0 the trim then has nothing it can evict to get under the limit.
        CacheEntry gone = new CacheEntry(disk.directory, "gone_512");
        gone.size = 10;
        disk.pendingDeletes.add(gone);
        disk.currentSize.addAndGet(10);
        Thread trim = new Thread(new TaskRunner(disk, 27));
        trim.setDaemon(true);
        trim.start();
        // Waits up to 5 s; a trim that kept looping would leave the thread alive and fail the
        // assertion. It is a daemon thread, so a stuck one does not hold the JVM open.
        trim.join(5000);
        assertFalse(trim.isAlive());
    }
}
