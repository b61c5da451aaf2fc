// Compile-only stand-in (does nothing) for a library internal of: LA kind 9 initializeAds: inlined GMS MobileAds.initialize internals (compile-only).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class lc {
    public static Executor a, b;
}
