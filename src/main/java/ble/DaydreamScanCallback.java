/*
 * Turns scan results into DeviceFrame emissions on the controller's scanResults flow, keeping only
 * devices whose advertised name contains "daydream", and reports scan failures as readable
 * messages on the errors flow.
 */
package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import remote.DeviceFrame;

import kotlin.text.StringsKt;

public final class DaydreamScanCallback extends ScanCallback {
    public final GattController controller;

    public DaydreamScanCallback(GattController controller) {
        this.controller = controller;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String name = device.getName();
        // The match is a case-insensitive substring test, so "Daydream controller" passes while an
        // unnamed device or one named "Pixel" is dropped.
        if (name == null || !StringsKt.contains(name, "daydream", true)) return;
        String address = device.getAddress();
        int rssi = result.getRssi();
        controller.scanResults.tryEmit(new DeviceFrame(name, address, rssi));
    }

    @Override
    public final void onScanFailed(int errorCode) {
        String message;
        // Known codes get fixed text; any other code, such as 99, yields "Unknown scan error (code
        // 99)".
        if (errorCode == SCAN_FAILED_ALREADY_STARTED) message = "Scan already started";
        else if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) message = "App registration failed";
        else if (errorCode == SCAN_FAILED_INTERNAL_ERROR) message = "Internal error";
        else if (errorCode == SCAN_FAILED_FEATURE_UNSUPPORTED) message = "BLE scan not supported";
        else if (errorCode == SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES) message = "Out of hardware resources";
        else message = "Unknown scan error (code " + errorCode + ")";
        controller.errors.tryEmit(message);
    }
}
