/*
 * Runs all queued tasks one after another on a single daemon thread named disk-cache, so trims
 * never overlap and the thread does not keep the process alive.
 */
package diskcache;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The cache's background thread: trims run there, one at a time. */
public final class CacheTrimmer {
    public final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "disk-cache");
        thread.setDaemon(true);
        return thread;
    });
}
