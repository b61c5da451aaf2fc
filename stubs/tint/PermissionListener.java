// Compile-only stand-in (does nothing) for a library internal of: RH kind 14: AppCompat TintTypedArray.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package tint;

public class PermissionListener {
}
