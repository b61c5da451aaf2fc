// Compile-only stand-in for a library internal (ads custom-tab launch callback), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

public class a8 implements adoverlay.LaunchCallback {
    public a8(c8 handler) {
    }
}
