/*
 * The outcome arrives later in the activity's onRequestPermissionsResult with the same
 * requestCode.
 */
package compat;

import android.app.Activity;

/** Runtime permission request (API 23+). */
public final class PermissionCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
