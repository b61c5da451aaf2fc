/*
 * Shared by DiskLruCache and CacheEditor; size, readable and currentEditor change under
 * synchronized(entry). The file is always directory/key.
 */
package diskcache;

import java.io.File;

/** One key of the DiskLruCache: its file, size, and the editor writing it, if any. */
public final class CacheEntry {
    public final File directory;
    public final String key;
    public long size;
    public boolean readable;
    public CacheEditor currentEditor;

    public CacheEntry(File directory, String key) {
        this.directory = directory;
        this.key = key;
    }

    public File getFile() {
        return new File(directory, key);
    }

    // The file time keeps the use order across restarts.
    public void touch() {
        getFile().setLastModified(System.currentTimeMillis());
    }

    /**
     * The size recorded at open or commit, not the file's current length.
     */
    public long getSize() {
        return size;
    }
}
