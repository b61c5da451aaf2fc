// Compile-only stand-in (does nothing) for a library internal of: UMP consent_sdk provider (RH d()).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references (and MediaThumbnailLoader / AbstractRemoteModule library branches).
package com.google.android.gms.internal.consent_sdk;

public class K_2 {
    public static void c(Object o) { }
    public static o_2 a(android.content.Context c, String key) { return null; }
    public static void e(android.app.Application a, java.util.Set keys) { }
}
