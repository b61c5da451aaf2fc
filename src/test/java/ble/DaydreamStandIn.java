/*
 * Simulates a Daydream controller for Robolectric tests by driving the Bluetooth shadows. The
 * constructor must run before the app scans: it enables the adapter and queues a bonded device
 * under a fixed address as a scan result. accept must come after the app has called connectGatt;
 * it gives that gatt the controller service and reports the connection. push works only after
 * accept has stored the gatt. frame builds the 20-byte notifications that push sends.
 */
package ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import java.util.UUID;

/** Test-side Daydream controller: advertises, offers the service, pushes notification frames. */
public final class DaydreamStandIn {
    /**
     * The single address used both to look up the device and to report the connection on it.
     */
    public static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * Carries the notification frames; accept attaches the descriptor that the app writes to
     * enable notifications.
     */
    public final BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(GattController.NOTIFY_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    public final BluetoothGattCharacteristic recenter = new BluetoothGattCharacteristic(GattController.CHARACTERISTIC_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    public BluetoothGatt gatt;

    /** Bluetooth on, and a bonded device of this name in the next scan. */
    public DaydreamStandIn(Application app, String name) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // Offered with signal strength -40, so the app's next scan finds this device.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -40, 0));
    }

    /** Answers the app's connectGatt: the link comes up and offers the controller's service. */
    public void accept(BluetoothGatt gatt) {
        this.gatt = gatt;
        BluetoothGattService service = new BluetoothGattService(GattController.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        data.addDescriptor(new BluetoothGattDescriptor(GattController.DESCRIPTOR_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        service.addCharacteristic(recenter);
        // Makes the service discoverable, allows notifications on data and then reports the link
        // as up, in that order, so discovery after the connect can see the service.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(data);
        shadowOf(gatt).notifyConnection(ADDRESS);
        // Runs the callbacks posted to the main looper, so the app has handled the connection
        // before accept returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one notification and lets the main looper handle it. */
    public void push(byte[] frame) {
        data.setValue(frame);
        // Calls the app's GATT callback directly on the calling thread; the idle that follows runs
        // anything the callback posted.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A notification: orientation as raw 13-bit values, touch as 0..255, buttons as byte 18's low bits. */
    public static byte[] frame(int ox, int oy, int oz, int tx, int ty, int buttons) {
        // Bit offsets count from the top bit of byte 0. Orientation uses bits 14-26, 27-39 and
        // 40-52, touch x bits 131-138 and touch y bits 139-146. Touch y therefore fills the top
        // three bits of byte 18 and leaves its lower five bits free for buttons up to 0x1F.
        byte[] b = new byte[20];
        put(b, 14, 13, ox);
        put(b, 27, 13, oy);
        put(b, 40, 13, oz);
        put(b, 131, 8, tx);
        put(b, 139, 8, ty);
        b[18] |= (byte) buttons;
        return b;
    }

    /**
     * Writes the low count bits of v, most significant first, from bit offset from onward. It only
     * ORs bits in, so the array must start zeroed and fields must not overlap. Higher bits of v
     * are dropped, which stores -1 as thirteen set bits: bytes 1..3 become 0x03, 0xFF, 0xE0.
     */
    private static void put(byte[] b, int from, int count, int v) {
        for (int i = 0; i < count; i++) {
            if ((v >> (count - 1 - i) & 1) != 0) b[(from + i) / 8] |= (byte) (0x80 >> ((from + i) % 8));
        }
    }
}
