// Compile-only stand-in (does nothing) for a library internal of: play-services-base GoogleApiManager (TaskRunner kind 16).
// Replaces the connection holder under the shrunk name the mashed code uses; only the members it references.
package connection;

public class ConnectionHolder {
    public ResultListener resultListener;

    public static class ResultListener {
        public void onResult(common.ErrorResult r) { }
    }
}
