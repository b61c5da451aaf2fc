// Compile-only stand-in (does nothing) for a library internal of: RH kinds 15/17/19: WorkManager (WorkRequest.Builder, SystemIdInfoDao_Impl, WorkManagerTaskExecutor).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package work;

public class Constraints {
    /**
     * Null here, unlike WorkManager's Constraints.NONE, which is a built instance with no
     * requirements.
     */
    public static Constraints NONE;
    public ContentUriTriggers contentUriTriggers;
    public boolean requiresBatteryNotLow, requiresCharging, requiresDeviceIdle, requiresStorageNotLow;
    public int requiredNetworkType;
    public long triggerContentUpdateDelay, triggerMaxContentDelay;
    public Constraints(int kind) {}
}
