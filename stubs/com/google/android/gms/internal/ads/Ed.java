// Compile-only stand-in (does nothing) for a library internal of: GMS ads (ListenerAdapter.B calls T()).
// Replaces that library's interface under the shrunk name the mashed code uses; only the members it references.
package com.google.android.gms.internal.ads;

public interface Ed {
    void T();
}
