// Compile-only stand-in for a library internal (media-source event listener of the bundled player), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public interface KD {
    void c(int window, GD period, yD info, DD data);
    void e(int window, GD period, yD info, DD data);
    void g(int window, GD period, DD data);
    void h(int window, GD period, yD info, DD data, IOException error, boolean canceled);
    void i(int window, GD period, yD info, DD data);
}
