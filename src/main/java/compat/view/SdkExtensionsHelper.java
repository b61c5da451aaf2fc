/*
 * Static wrappers for SDK extension versions and the process exit history.
 */
package compat.view;

import android.app.ActivityManager;
import android.os.Build;
import android.os.ext.SdkExtensions;

import java.util.List;

public abstract class SdkExtensionsHelper {
    public static int getAdServicesVersion() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }

    public static List getHistoricalProcessExitReasons(ActivityManager manager) {
        // A null package, pid 0 and max 0 ask for the calling package's records for all processes,
        // with no count limit.
        return manager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static int getSdkExtension30Version() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }
}
