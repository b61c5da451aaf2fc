// Compile-only stand-in (does nothing) for a library internal of: androidx.fragment (ListenerAdapter.dismissDialog).
// Replaces the fragment class under its shrunk name; only the members ListenerAdapter references.
package androidx.fragment.app;

public class f_2 {
    public Dismissable i;

    public static class Dismissable {
        public void V() { }
    }
}
