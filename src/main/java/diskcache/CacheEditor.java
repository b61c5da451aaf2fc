/*
 * Callers write the new bytes through the stream, then end with commit or abortUnlessCommitted;
 * both clear the entry's currentEditor. commit also updates the entry and the cache's size under
 * the entry's lock, and queues a trim on the cache thread.
 */
package diskcache;

import app.support.TaskRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes an entry to a temporary file; commit() puts it in place, abortUnlessCommitted() drops it. */
public final class CacheEditor extends FileOutputStream {
    private final CacheEntry entry;
    private final DiskLruCache cache;
    private final File tempFile;
    private boolean committed;

    public CacheEditor(CacheEntry entry, DiskLruCache cache) throws FileNotFoundException {
        // Example: key thumb_1 writes to thumb_1.tmp in the cache directory; a leftover .tmp file
        // is deleted the next time a DiskLruCache opens that directory.
        this(entry, cache, new File(cache.directory, entry.key + ".tmp"));
    }

    private CacheEditor(CacheEntry entry, DiskLruCache cache, File tempFile) throws FileNotFoundException {
        super(tempFile);
        this.entry = entry;
        this.cache = cache;
        this.tempFile = tempFile;
    }

    public void commit() throws IOException {
        close();
        File file = entry.getFile();
        // On failure the temp file stays and committed stays false, so abortUnlessCommitted still
        // deletes it.
        if (!tempFile.renameTo(file)) {
            throw new IOException("Cannot rename " + tempFile + " to " + file);
        }
        synchronized (entry) {
            // Adds only the change: an entry of 100 bytes rewritten to 250 adds 150, and a new
            // entry with size 0 adds the whole length.
            cache.currentSize.addAndGet(file.length() - entry.size);
            entry.size = file.length();
            entry.readable = true;
            entry.currentEditor = null;
        }
        committed = true;
        cache.journal.executor.execute(new TaskRunner(cache, 27));
    }

    public void abortUnlessCommitted() {
        if (committed) {
            return;
        }
        try {
            close();
        } catch (IOException ignored) { }
        tempFile.delete();
        synchronized (entry) {
            entry.currentEditor = null;
        }
    }
}
