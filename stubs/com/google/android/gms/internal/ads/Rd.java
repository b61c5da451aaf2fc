// Compile-only stand-in for a library internal (ads gmsg action runner), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

public class Rd {
    public void j(Map params, List handlers, String label) {
    }
}
