// Compile-only stand-in (does nothing) for a library internal of: RH kinds 15/17/19: WorkManager (WorkRequest.Builder, SystemIdInfoDao_Impl, WorkManagerTaskExecutor).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package scheduling;

public class Scheduler {
    public Scheduler(Object owner, int kind) {}
}
