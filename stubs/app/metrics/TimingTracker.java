// Compile-only stand-in (does nothing) for a library internal of: GMS ads timing (ListenerAdapter.b/i).
// Replaces an ads SDK timing holder under the shrunk name the mashed code uses; only the members it references.
package app.metrics;

public class TimingTracker {
    public Timings timings;

    public static class Timings {
        public void record(int k, long millis) { }
        public void recordWithMessage(int k, long millis, Object a, Object b, String m) { }
    }
}
