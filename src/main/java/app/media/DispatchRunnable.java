/*
 * One Runnable for three jobs, picked by kind. Kind 0 calls initializeAds on a ListenerAdapter.
 * Kind 1 recreates an Activity. Any other kind shuts down the BluetoothGatt of a GattController
 * and marks it DISCONNECTED. Below API 28, recreation first tries a reflective relaunch through
 * ActivityRecreateHack, with RecreateCallbacks registered, and falls back to Activity.recreate()
 * on any failure.
 */
package app.media;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Build;
import android.os.Handler;

import com.google.android.gms.internal.ads.AC;

import java.lang.reflect.Method;

import compat.ActivityRecreateHack;
import compat.RecreateCallbacks;
import ble.GattController;
import remote.ConnectionState;
import app.compat.ListenerAdapter;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ListenerAdapter) target).initializeAds();
                return;
            case 1:
                Activity activity = (Activity) target;
                // A finishing activity is not recreated.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = ActivityRecreateHack.mainHandler;
                Method method = ActivityRecreateHack.relaunchMethod;
                // The reflective path runs only below API 28. On 26 and 27 it also needs
                // relaunchMethod, and at least one of the two recreate hooks must be set;
                // otherwise plain recreate() is used.
                if (Build.VERSION.SDK_INT < 28
                        && ((Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27) || method != null)
                        && !(ActivityRecreateHack.recreateHook == null && ActivityRecreateHack.legacyRecreateHook == null)) {
                    try {
                        // The token and main thread are read from the activity through reflected
                        // fields; if either is null, control falls through to plain recreate().
                        Object token = ActivityRecreateHack.tokenField.get(activity);
                        if (token != null) {
                            Object mainThread = ActivityRecreateHack.mainThreadField.get(activity);
                            if (mainThread != null) {
                                Application application = activity.getApplication();
                                RecreateCallbacks recreateCallbacks = new RecreateCallbacks(activity);
                                // The callbacks are registered on the application before the
                                // relaunch starts.
                                application.registerActivityLifecycleCallbacks(recreateCallbacks);
                                handler.post(new AC(15, recreateCallbacks, token));
                                try {
                                    // API 26 and 27 relaunch through the reflected method with the
                                    // token and fixed default arguments; other versions below 28
                                    // call recreate().
                                    if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                                        method.invoke(mainThread, token, null, null, 0, false, null, null, false, false);
                                    } else {
                                        activity.recreate();
                                    }
                                } catch (Throwable th) {
                                    // The same AC(16, application, recreateCallbacks) post is made
                                    // before rethrowing here and again after success.
                                    handler.post(new AC(16, application, recreateCallbacks));
                                    // The rethrown error is caught by the outer handler, which
                                    // ends in plain recreate().
                                    throw th;
                                }
                                handler.post(new AC(16, application, recreateCallbacks));
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                activity.recreate();
                return;
            default:
                GattController gattController = (GattController) target;
                // disconnect() runs before close(), each only when gatt is non-null. The field is
                // then cleared and the state set to DISCONNECTED, so a repeated run only sets the
                // state again.
                BluetoothGatt bluetoothGatt = gattController.gatt;
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                }
                BluetoothGatt bluetoothGatt2 = gattController.gatt;
                if (bluetoothGatt2 != null) {
                    bluetoothGatt2.close();
                }
                gattController.gatt = null;
                gattController.connectionState.setValue(ConnectionState.DISCONNECTED);
                return;
        }
    }
}
