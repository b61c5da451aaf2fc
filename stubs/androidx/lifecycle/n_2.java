// Compile-only stand-in (does nothing) for a library internal of: RH kind 10 / TR 22–26: Lifecycle, Activity, Fragment internals; LA dismissDialog.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package androidx.lifecycle;

public class n_2 {
    public static Object j;
    public Object a;
    public Object e, d;
    public int f;
    public static void a(String m) { }
    public void c(Object o) { }
}
