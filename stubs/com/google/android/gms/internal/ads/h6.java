// Compile-only stand-in (does nothing) for a library internal of: LA kind 9 initializeAds: inlined GMS MobileAds.initialize internals (compile-only).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references (and MediaThumbnailLoader / AbstractRemoteModule library branches).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class h6 {
    public static d6 z9, p9;
    public static void a(Context c) { }
    public static Object W8, T9, Q3, W3, U3, V3, e7, f7, t7;
}
