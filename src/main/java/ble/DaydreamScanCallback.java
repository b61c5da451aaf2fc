package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import kotlinx.coroutines.flow.MutableSharedFlow;

import remote.DeviceFrame;

import s2.g_2;

public final class DaydreamScanCallback extends ScanCallback {
    public final GattController controller;

    public DaydreamScanCallback(GattController controller) {
        this.controller = controller;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String name = device.getName();
        // Devices that advertise no name are skipped, because the filter can only match on the
        // name.
        if (name == null || !g_2.J(name)) return;
        MutableSharedFlow<DeviceFrame> inbox = controller.outbox;
        String address = device.getAddress();
        int rssi = result.getRssi();
        // A frame is emitted every time a matching device is seen, so the same address can repeat.
        inbox.tryEmit(new DeviceFrame(name, address, rssi));
    }

    @Override
    public final void onScanFailed(int errorCode) {
        String name;
        MutableSharedFlow<String> log = controller.rxBuffer;
        // Codes 1 to 5 are ScanCallback's SCAN_FAILED_* values. Any other code gets a generic
        // message that includes the code.
        if (errorCode == 1) name = "Scan already started";
        else if (errorCode == 2) name = "App registration failed";
        else if (errorCode == 3) name = "Internal error";
        else if (errorCode == 4) name = "BLE scan not supported";
        else if (errorCode == 5) name = "Out of hardware resources";
        else name = "Unknown scan error (code " + errorCode + ")";
        log.tryEmit(name);
    }
}
