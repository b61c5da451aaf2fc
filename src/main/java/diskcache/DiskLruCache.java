/*
 * Map changes happen under lock, and file deletion happens outside it. A file that cannot be
 * deleted moves to pendingDeletes, and its size stays counted.
 */
package diskcache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Bounded file cache, one file per key in directory. Opening it lists the files already there
 * (least recently used first), so entries are found again after a restart. TaskRunner kind 27
 * trims it after each commit.
 */
public final class DiskLruCache {
    public static final Object classLock = new Object();
    public static final File noDirectory = new File("");
    public final Object lock = new Object();
    // Access order: the first entry is the least recently used one, which trimming removes first.
    public final Map entries = new LinkedHashMap(16, 0.75f, true);
    public long maxSize;
    public int valueCount = 1;
    public File directory;
    public CacheTrimmer journal = new CacheTrimmer();
    /**
     * Atomic because CacheEditor.commit changes it under the entry's lock, not this cache's lock.
     */
    public final AtomicLong currentSize = new AtomicLong();
    public int maxEntries = Integer.MAX_VALUE;
    public final Object pendingDeletesLock = new Object();
    public final List pendingDeletes = new ArrayList();

    public DiskLruCache(File directory, long maxSize) {
        this.directory = directory != null ? directory : noDirectory;
        this.maxSize = maxSize;
        File[] files = this.directory.listFiles();
        if (files == null) {
            return;
        }
        // Oldest modification time first, so insertion order matches last use as kept by
        // CacheEntry.touch.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            // Keys that pass validateKey cannot contain a dot, so these names never belong to a
            // validated key.
            if (file.getName().endsWith(".tmp")) {
                file.delete();
            } else if (file.isFile()) {
                CacheEntry entry = new CacheEntry(this.directory, file.getName());
                entry.size = file.length();
                entry.readable = true;
                entries.put(entry.key, entry);
                currentSize.addAndGet(entry.size);
            }
        }
    }

    public static void validateKey(String key) {
        // Example: video_42 passes, while Video.mp4 fails on the capital letter and the dot. The
        // key is also the file name.
        if (!key.matches("[a-z0-9_-]{1,120}")) {
            throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    public void remove(String key) {
        CacheEntry entry;
        synchronized (lock) {
            entry = (CacheEntry) entries.get(key);
            if (entry == null) {
                return;
            }
            // An entry being edited throws and stays in the map.
            if (entry.currentEditor != null) {
                throw new IllegalStateException("Trying to remove a disk cache entry that is being edited.");
            }
            entries.remove(key);
        }
        // The size is subtracted if the file is gone either way, deleted now or already missing.
        if (entry.getFile().delete() || !entry.getFile().exists()) {
            currentSize.addAndGet(-entry.getSize());
        } else {
            synchronized (pendingDeletesLock) {
                pendingDeletes.add(entry);
            }
        }
    }
}
