// Compile-only stand-in for a library internal (string-splitter strategy of the bundled collections library), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

public interface zs {
    Object c(hn splitter, CharSequence text);
}
