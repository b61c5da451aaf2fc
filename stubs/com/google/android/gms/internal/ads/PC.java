// Compile-only stand-in for a library internal (event dispatcher of the bundled player), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public class PC {
    public Object a, b;

    public PC(Object b, GD a) {
    }

    public void a(DD data) {
    }

    public void b(yD info, DD data) {
    }

    public void c(yD info, DD data) {
    }

    public void d(yD info, DD data, IOException error, boolean canceled) {
    }

    public void e(yD info, DD data) {
    }
}
