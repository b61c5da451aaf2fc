// Compile-only stand-in (does nothing) for a library internal of: RH kinds 15/17/19: WorkManager (WorkRequest.Builder, SystemIdInfoDao_Impl, WorkManagerTaskExecutor).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package model;

public class WorkSpec {
    public String id, workerClassName, inputMergerClassName;
    public int state, backoffPolicy, outOfQuotaPolicy, runAttemptCount;
    public work.Data input, output;
    public work.Constraints constraints;
    public long backoffDelayDuration, scheduleRequestedAt, initialDelay, intervalDuration, flexDuration, periodStartTime, minimumRetentionDuration;
    public boolean expedited;
    public WorkSpec() {}
    public WorkSpec(String id, String workerClassName) {}
}
