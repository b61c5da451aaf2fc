// Compile-only stand-in for a library internal (ads signal monitor), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package monitor;

public interface ApiMonitorListener {
    void reportLatency(int code, long millis);

    void reportError(int code, long millis, Exception error);
}
