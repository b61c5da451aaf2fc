// Compile-only stand-in for a library internal (ads web-view message sink), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface A8 {
    void a(String event, Map params);
}
