/*
 * Collects values from two controller flows, chosen by kind. Kind 0 takes ControllerFrame values
 * and pushes orientation and input state into DdRemoteController. Any other kind takes DeviceFrame
 * scan results and starts a GATT connection to the first device whose name contains "daydream".
 * Starting the connection moves the GattController state from DISCONNECTED to CONNECTING, replaces
 * its bond state receiver and posts a DeferredAction to the main looper. emit never suspends and
 * always returns Unit.INSTANCE.
 */
package app.media;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import ble.GattController;
import receiver.BondStateReceiver;
import remote.ConnectionState;
import remote.ControllerFrame;
import remote.DeviceFrame;
import remote.Orientation;
import remote.RemoteSession;
import kotlin.text.StringsKt;

import se.meltafen.vrtv.DdRemoteController;

public final class ControllerCallback implements FlowCollector<Object> {
    public final int kind;
    public final DdRemoteController controller;

    public ControllerCallback(DdRemoteController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object emit(Object frame, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                final ControllerFrame controllerFrame = (ControllerFrame) frame;
                // Orientation is applied first, before the button, touchpad and home handlers read
                // the same frame.
                float[] angles = new float[3];
                Orientation orientation = controllerFrame.orientation;
                angles[0] = orientation.x;
                angles[1] = orientation.y;
                angles[2] = orientation.z;
                controller.updateOrientationMatrix(angles[0], angles[1], angles[2]);
                controller.processButtons(controllerFrame);
                controller.processTouchpad(controllerFrame);
                controller.processHomeButton(controllerFrame);
                break;
            }

            default: {
                final DeviceFrame deviceFrame = (DeviceFrame) frame;
                DdRemoteController dr = controller;
                // Scan results are ignored once the controller reports a connection.
                if (dr.isConnected()) break;
                // The match ignores case, so a name such as "Daydream controller" qualifies.
                if (StringsKt.contains(deviceFrame.name, "daydream", true)) {
                    // The scan is stopped as soon as a matching name is seen, before the
                    // connection state is checked.
                    dr.remote.connection.stopScan();
                    RemoteSession remote = dr.remote;

                    String macAddress = deviceFrame.address;
                    GattController gc = remote.connection;
                    Context context2 = gc.context;
                    MutableStateFlow mStateHolder = gc.connectionState;
                    Object mValue = mStateHolder.getValue();
                    // Only a DISCONNECTED controller starts a connection; a matching frame that
                    // arrives while CONNECTING or later does nothing.
                    if (mValue == ConnectionState.DISCONNECTED) {
                        BluetoothAdapter adapter2 = gc.bluetoothAdapter;
                        // With no Bluetooth adapter the device stays null, and the address is
                        // reported as invalid.
                        BluetoothDevice device2 = adapter2 != null ? adapter2.getRemoteDevice(macAddress) : null;
                        if (device2 == null) {
                            throw new IllegalArgumentException("Invalid device address: ".concat(macAddress));
                        }
                        // The state moves to CONNECTING before any receiver work, so the
                        // DISCONNECTED check above rejects repeated frames.
                        mStateHolder.setValue(ConnectionState.CONNECTING);
                        BondStateReceiver bondStateReceiver = gc.bondStateReceiver;
                        if (bondStateReceiver != null) {
                            // An earlier receiver is unregistered and cleared first, so only one
                            // bond state receiver stays registered on the context.
                            context2.unregisterReceiver(bondStateReceiver);
                        }
                        gc.bondStateReceiver = null;
                        BondStateReceiver receiver = new BondStateReceiver(device2, gc);
                        gc.bondStateReceiver = receiver;
                        // The new receiver is tied to this device and hears
                        // ACTION_BOND_STATE_CHANGED broadcasts.
                        context2.registerReceiver(receiver, new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"));
                        Handler mHandler1 = new Handler(Looper.getMainLooper());
                        // The next step is posted to the main looper instead of running inside the
                        // collector.
                        mHandler1.post(new DeferredAction(1, gc, device2));
                    }
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
