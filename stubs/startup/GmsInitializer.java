// Compile-only stand-in for a library internal (play-services initializer), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package startup;

import android.content.Context;

public class GmsInitializer {
    public static void initialize(Context context) {
    }
}
