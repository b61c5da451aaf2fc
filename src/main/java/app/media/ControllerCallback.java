package app.media;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import coroutine.ContinuationBase;
import flow.MutableStateHolder;
import flow.ValueCollector;
import ble.GattController;
import receiver.BondStateReceiver;
import remote.ConnectionState;
import remote.ControllerFrame;
import remote.DeviceFrame;
import remote.Orientation;
import remote.RemoteSession;
import signal.SlotSignal;
import symbols.Sentinels;
import vr.daydream.DaydreamUtils;

import se.meltafen.vrtv.DdRemoteController;

public final class ControllerCallback implements ValueCollector {
    public final int kind;
    public final DdRemoteController controller;

    public ControllerCallback(DdRemoteController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object handle(Object frame, ContinuationBase continuation) {
        switch (this.kind) {
            case 0: {
                final ControllerFrame controllerFrame = (ControllerFrame) frame;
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
                if (dr.isConnected()) break;
                if (DaydreamUtils.containsDaydream(deviceFrame.name)) {
                    dr.remote.gattController.reset();
                    RemoteSession remote = dr.remote;

                    String macAddress = deviceFrame.address;
                    GattController gc = remote.gattController;
                    Context context2 = gc.context;
                    MutableStateHolder mStateHolder = gc.connectionState;
                    Object nullMarker = Sentinels.NULL_VALUE;
                    Object mValue = MutableStateHolder.stateUpdater.get(mStateHolder);
                    if (mValue == nullMarker) mValue = null;
                    if (mValue == ConnectionState.DISCONNECTED) {
                        BluetoothAdapter adapter2 = gc.adapter;
                        BluetoothDevice device2 = adapter2 != null ? adapter2.getRemoteDevice(macAddress) : null;
                        if (device2 == null) {
                            throw new IllegalArgumentException("Invalid device address: ".concat(macAddress));
                        }
                        mStateHolder.setState(ConnectionState.CONNECTING);
                        BondStateReceiver bondStateReceiver = gc.callback;
                        if (bondStateReceiver != null) {
                            context2.unregisterReceiver(bondStateReceiver);
                        }
                        gc.callback = null;
                        BondStateReceiver receiver = new BondStateReceiver(device2, gc);
                        gc.callback = receiver;
                        context2.registerReceiver(receiver, new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"));
                        Handler mHandler1 = new Handler(Looper.getMainLooper());
                        mHandler1.post(new InsetsBase(1, gc, device2));
                    }
                }
                break;
            }
        }
        return SlotSignal.VALUE;
    }
}
