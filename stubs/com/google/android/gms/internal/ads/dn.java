// Compile-only stand-in (does nothing) for a library internal of: RH kind 0 + statics + LA handleAppSetIdResult: Play services AppSet ID.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package com.google.android.gms.internal.ads;

public class dn {
    public Object g;
}
