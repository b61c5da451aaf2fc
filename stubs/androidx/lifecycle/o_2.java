// Compile-only stand-in (does nothing) for a library internal of: RH kind 10 / TR 22–26: Lifecycle, Activity, Fragment internals; LA dismissDialog.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package androidx.lifecycle;

public class o_2 extends n_2 {
}
