// Compile-only stand-in (does nothing) for a library internal of: TR kind 21: Room InvalidationTracker refresh.
// Replaces Room's InvalidationTracker under the shrunk name the mashed code uses; only the members it references.
package db;

import android.database.Cursor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RoomDatabaseHolder {
    public Database database;
    public AtomicBoolean pendingRefresh;
    public Iterable observers;
    public sqlite.CompiledStatement cleanupStatement;
    public boolean ensureInitialized() { return false; }

    public static class Database {
        public ReentrantReadWriteLock closeLock;
        public OpenHelper openHelper;
        public boolean writeAheadLoggingEnabled;
        public Cursor query(ads.RoomSqlQuery q) { return null; }
    }

    public static class OpenHelper {
        public sqlite.ConfigurationBuilder getWritableDatabase() { return null; }
    }
}
