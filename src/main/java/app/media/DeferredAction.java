/*
 * Runnable that carries one of three deferred jobs, picked by kind, and casts target and arg to
 * the types that job needs. Kind 0 finishes start-up once consent is known, kind 1 opens a
 * Bluetooth LE GATT connection, and any other kind hands a loaded Typeface to its target, which
 * must then be a TypefaceTarget.
 */
package app.media;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.graphics.Typeface;

import com.google.android.ump.ConsentInformation;

import se.meltafen.vrtv.MainActivity;

public final class DeferredAction implements Runnable {

    public final Object target;
    public final Object arg;
    public final int kind;

    public DeferredAction(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                app.compat.ListenerAdapter adapter = (app.compat.ListenerAdapter) this.arg;

                // Marks consent as checked and starts ads before it reads the consent state.
                // privacyOptionsVisible is true only when consent information exists and reports
                // privacy options as REQUIRED.
                mainActivity.consentChecked = true;
                adapter.initializeAds();

                ConsentManager manager = ConsentManager.getInstance();
                ConsentInformation info = manager.consentInformation;
                mainActivity.privacyOptionsVisible =
                        info != null && info.getPrivacyOptionsRequirementStatus()
                                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;

                // Invalidating the options menu makes the activity rebuild it, so the menu can
                // follow the new privacy flag.
                mainActivity.invalidateOptionsMenu();

                FileBrowserFragment fragment =
                        (FileBrowserFragment)
                                mainActivity.getFragmentManager().findFragmentByTag("fileSelectFragment");
                // Last media is restored only when the file browser fragment exists, has an
                // activity and has storage permission.
                if (fragment != null) {
                    Activity activity = fragment.activity;
                    if (activity != null && FileBrowserFragment.checkStoragePermission(activity)) {
                        fragment.restoreLastMedia();
                        return;
                    }
                }
                break;
            }
            case 1: {
                // The returned BluetoothGatt is stored on the controller, and TRANSPORT_LE
                // requests a low-energy connection.
                ble.GattController controller = (ble.GattController) this.target;
                // autoConnect is false for a direct connection.
                controller.gatt = ((BluetoothDevice) this.arg).connectGatt(
                        controller.context,
                        false,
                        controller.gattCallback,
                        BluetoothDevice.TRANSPORT_LE
                );
                break;
            }
            default:
                ((font.TypefaceTarget) this.target).onTypefaceLoaded((Typeface) this.arg);
                return;
        }
    }
}
