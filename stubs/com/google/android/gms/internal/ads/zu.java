// Compile-only stand-in for a library internal (future callback of the bundled concurrency library), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

public interface zu {
    void o(Object result);

    void s(Throwable error);
}
