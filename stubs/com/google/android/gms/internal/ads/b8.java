// Compile-only stand-in for a library internal (ads async intent launch callback), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

import java.util.Map;

public class b8 implements adoverlay.LaunchCallback {
    public b8(boolean template, adclient.ClickListener view, Map results, Map params) {
    }
}
