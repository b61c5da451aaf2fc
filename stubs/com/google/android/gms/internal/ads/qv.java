// Compile-only stand-in for a library internal (key variant of the bundled crypto library), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

public class qv {
    public static qv n;
}
