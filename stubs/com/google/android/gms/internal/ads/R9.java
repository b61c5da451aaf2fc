// Compile-only stand-in (does nothing) for a library internal of: LA kind 9 initializeAds: inlined GMS MobileAds.initialize internals (compile-only).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references (and MediaThumbnailLoader / AbstractRemoteModule library branches).
package com.google.android.gms.internal.ads;

public class R9 {
    public static void s(String m, Throwable t) { }
    public static void t(String m, Throwable t) { }
    public static void m(String m) { }
    public static void r(String m) { }
    public static void p(String m, Throwable t) { }
}
