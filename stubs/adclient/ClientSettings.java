// Compile-only stand-in for a library internal (ads client singleton), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package adclient;

import com.google.android.gms.internal.ads.f6;

public class ClientSettings {
    public static ClientSettings instance;
    public f6 flags;
}
