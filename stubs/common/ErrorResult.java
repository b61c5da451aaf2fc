// Compile-only stand-in (does nothing) for a library internal of: GMS ads / play-services-base internals in LA and TR (kinds 1–7, 12–17, 28).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package common;

public class ErrorResult {
    public ErrorResult(int code, Object a, Object b) {}
}
