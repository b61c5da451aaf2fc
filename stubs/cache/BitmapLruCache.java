// Compile-only stand-in for the disk cache journal compaction (TaskRunner kind 28), unreached.
// Replaces that library class; only the members referenced.
package cache;

public class BitmapLruCache {
    public int entryCount;
    public void evict() { }
}
