// Compile-only stand-in (does nothing) for a library internal of: GMS ads / play-services-base internals in LA and TR (kinds 1–7, 12–17, 28).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references (and MediaThumbnailLoader / AbstractRemoteModule library branches).
package com.google.android.gms.internal.ads;

public class q6 {
    public static boolean a(android.content.Context c) { return false; }
}
