// Compile-only stand-in (does nothing) for a library internal of: LA kind 9 initializeAds: inlined GMS MobileAds.initialize internals (compile-only).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.core;

import android.content.Context;

public class InitRunnable implements Runnable {
    public InitRunnable(ConfigStore s, Context c, int kind) {}
    public void run() { }
}
