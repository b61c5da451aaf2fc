// Compile-only stand-in for a library internal (composite media source of the bundled player), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

public class wD {
    public PC c, d;

    public long v(long time, Object period) {
        return 0;
    }

    public GD w(Object period, GD id) {
        return null;
    }

    public void u(Object period) {
    }
}
