// Compile-only stand-in (does nothing) for a library internal of: GMS ads (ListenerAdapter.B).
// Replaces an ads SDK holder under the shrunk name the mashed code uses; only the members it references.
package app.session;

public class ServiceHolder {
    public com.google.android.gms.internal.ads.Ed delegate;
}
