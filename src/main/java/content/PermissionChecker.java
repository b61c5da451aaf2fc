/*
 * Checks whether this process holds a permission, first through the plain permission check and
 * then, for permissions mapped to an app op, through AppOpsManager. checkOpPermission returns
 * PERMISSION_GRANTED, PERMISSION_DENIED, or -2 when the permission is held but the app-op mode is
 * not MODE_ALLOWED.
 */
package content;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import java.util.Objects;

public abstract class PermissionChecker {
    public static final Object EMPTY = null;

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int checkOpPermission(Context context, String permission) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        String op = AppOpsManager.permissionToOp(permission);
        // A permission with no mapped app op is decided by the plain check alone.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // With no package name from the context, the first package sharing this uid is used; a
        // null or empty list means denied.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packagesForUid[0];
        }
        int mode;
        // A package name taken from the uid lookup differs from the context's null name, so that
        // case goes through noteProxyOpNoThrow.
        if (Process.myUid() != myUid || !Objects.equals(context.getPackageName(), packageName)) {
            mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
            mode = appOpsManager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
            if (mode == AppOpsManager.MODE_ALLOWED) {
                mode = appOpsManager.checkOpNoThrow(op, myUid, context.getOpPackageName());
            }
        } else {
            mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
        }
        if (mode != AppOpsManager.MODE_ALLOWED) {
            return -2;
        }
        return PackageManager.PERMISSION_GRANTED;
    }
}
