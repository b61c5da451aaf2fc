// Compile-only stand-in for a library internal (media load data of the bundled player), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

public class DD {
    public Object a, b;
    public long c, d;

    public DD(Object a, Object b, long c, long d) {
    }
}
