// Compile-only stand-in for a library internal (ads launcher intent info), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package adoverlay;

import android.content.Intent;

public class LaunchIntentInfo {
    public LaunchIntentInfo(String a, String url, String b, String c, String d, String e, String f, Intent intent, wrapper.BinderWrapper callback, boolean g) {
    }

    public LaunchIntentInfo(Intent intent, LaunchCallback callback) {
    }

    public LaunchIntentInfo(String a, String url, String b, String c, String d, String e, String f, LaunchCallback callback) {
    }
}
