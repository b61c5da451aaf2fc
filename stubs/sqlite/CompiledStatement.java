// Compile-only stand-in (does nothing) for a library internal of: RH kinds 15/17/19: WorkManager (WorkRequest.Builder, SystemIdInfoDao_Impl, WorkManagerTaskExecutor).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package sqlite;

public class CompiledStatement {
    public void bindNull(int i) { }
    public void bindString(int i, String s) { }
    public int executeUpdateDelete() { return 0; }
}
