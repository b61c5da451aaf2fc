// Compile-only stand-in for a library internal (play-services package-manager wrapper), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageInfoProvider {
    public static PackageInfoProvider of(Context context) {
        return new PackageInfoProvider();
    }

    public ApplicationInfo getApplicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return null;
    }
}
