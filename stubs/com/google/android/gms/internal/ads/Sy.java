// Compile-only stand-in for a library internal (message builder of the bundled protobuf), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

public class Sy {
    public Object f;

    public void d() {
    }

    public Object b() {
        return null;
    }
}
