// Compile-only stand-in (does nothing) for a library internal of: RH kind 0 + statics + LA handleAppSetIdResult: Play services AppSet ID.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package tasks;

public class TaskCompletionSource {
    /**
     * Nothing sets this field, so it stays null, whereas Play services' TaskCompletionSource
     * always holds its task.
     */
    public app.tasks.Task task;
}
