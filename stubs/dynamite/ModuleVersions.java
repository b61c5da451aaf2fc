// Compile-only stand-in for a library internal (dynamic-module version lookup), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package dynamite;

import android.content.Context;

public class ModuleVersions {
    public static int getRemoteVersion(Context context, String module, boolean force) {
        return 0;
    }
}
