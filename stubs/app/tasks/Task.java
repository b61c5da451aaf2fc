// Compile-only stand-in (does nothing) for a library internal of: RH kind 0 + statics + LA handleAppSetIdResult: Play services AppSet ID.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.tasks;

public class Task {
    public boolean canceled;
    /**
     * Always false, and getException gives null, so any caller here sees a task that did not
     * succeed but carries no exception. A Play services Task that completed with a result reports
     * success, and one that failed gives its exception.
     */
    public boolean isSuccessful() { return false; }
    public Exception getException() { return null; }
    public void setException(Exception e) { }
    public void setResult(Object r) { }
}
