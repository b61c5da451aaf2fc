// Compile-only stand-in for an ads-internal Runnable (Au); the mashed disk cache posts it as its journal write.
// Replaces the library class; run() does nothing (the cache finds its entries by listing its directory).
package com.google.android.gms.internal.ads;

public class Au implements Runnable {
    public Au(Object a, String s, int kind, boolean f) {}
    public void run() { }
    public Au(int kind, Object first, Object second) {}
}
