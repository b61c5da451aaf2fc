// Compile-only stand-in for a library internal (ads version info), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

public class sc {
    public Object e;

    public static sc b() {
        return null;
    }
}
