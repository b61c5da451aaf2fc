// Compile-only stand-in (does nothing) for a library internal of: RH kind 0 + LA handleAppSetIdResult: Play services AppSet ID.
// Replaces the play-services ApiException under the shrunk name the mashed code uses; only the members it references.
package app.common;

public class StatusException extends Exception {
    public Status status;

    public static class Status {
        public int code;
    }
}
