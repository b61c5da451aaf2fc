// Compile-only stand-in (does nothing) for a library internal of: ServiceLocator (GMS ads internal service registry).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.tasks;

public class TaskQueue {
    public TaskQueue(int kind) {}
}
