/*
 * Drives a BLE connection to the controller through the chain of GATT callbacks. A successful
 * connect either starts bonding or requests a 512-byte MTU. The MTU result starts service
 * discovery, and discovery subscribes to the notify characteristic and publishes CONNECTED. Each
 * later notification is hex-logged, parsed into a ControllerFrame and emitted on controllerData.
 * All state lives on the shared GattController: the logger and errors flows, connectionState, the
 * gatt reference, notificationCount and controllerData.
 */
package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import parsing.ControllerFrameParser;

import remote.ConnectionState;
import remote.ControllerFrame;

public final class DaydreamGattCallback extends BluetoothGattCallback {
    public final GattController controller;

    public DaydreamGattCallback(GattController controller) {
        this.controller = controller;
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        MutableSharedFlow<String> logger = controller.logger;
        // Only a successful connect moves forward; a connected state with a non-success status
        // falls through both branches and does nothing.
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            logger.tryEmit("GATT connected, bondState=" + gatt.getDevice().getBondState());
            // An unbonded device only starts bonding here; the MTU request, and the discovery that
            // follows it, is reached only from the bonded branch.
            if (gatt.getDevice().getBondState() != BluetoothDevice.BOND_BONDED) {
                logger.tryEmit("Not bonded, initiating pairing...");
                gatt.getDevice().createBond();
            } else {
                logger.tryEmit("Proceeding with MTU request");
                gatt.requestMtu(512);
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            logger.tryEmit("GATT disconnected");
            // Only the state flow is updated on disconnect; controller.gatt is left as it is here.
            controller.connectionState.setValue(ConnectionState.DISCONNECTED);
        }
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        controller.logger.tryEmit("MTU changed: " + mtu + " (status=" + status + ")");
        // Discovery starts whatever the status is, so a rejected MTU request does not stop the
        // chain.
        gatt.discoverServices();
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        MutableStateFlow<ConnectionState> connState =
                controller.connectionState;
        MutableSharedFlow<String> errors = controller.errors;
        // Each failure path below tears down the same way: disconnect, close, clear
        // controller.gatt and publish DISCONNECTED. This first path emits no error message, while
        // the two lookup failures below do.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            gatt.disconnect();
            gatt.close();
            controller.gatt = null;
            connState.setValue(ConnectionState.DISCONNECTED);
            return;
        }

        MutableSharedFlow<String> logger = controller.logger;

        // Log all discovered services and characteristics for diagnostics
        for (BluetoothGattService svc : gatt.getServices()) {
            logger.tryEmit("Service: " + svc.getUuid());
            for (BluetoothGattCharacteristic ch : svc.getCharacteristics()) {
                logger.tryEmit(String.format("  Char: %s props=0x%x", ch.getUuid(), ch.getProperties()));
            }
        }

        BluetoothGattService service = gatt.getService(GattController.SERVICE_UUID);
        if (service == null) {
            errors.tryEmit("Daydream controller service not found on this device");
            gatt.disconnect();
            gatt.close();
            controller.gatt = null;
            connState.setValue(ConnectionState.DISCONNECTED);
            return;
        }

        BluetoothGattCharacteristic notifyChar = service.getCharacteristic(
                GattController.NOTIFY_UUID);
        if (notifyChar == null) {
            errors.tryEmit("Daydream controller characteristic not found on this device");
            gatt.disconnect();
            gatt.close();
            controller.gatt = null;
            connState.setValue(ConnectionState.DISCONNECTED);
            return;
        }

        int props = notifyChar.getProperties();
        logger.tryEmit(String.format("Found char uuid=%s props=0x%x notify=%b indicate=%b read=%b write=%b",
                notifyChar.getUuid(), props,
                (props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0,
                (props & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0,
                (props & BluetoothGattCharacteristic.PROPERTY_READ) != 0,
                (props & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0));

        // Local notification routing is switched on before the CCCD write, so that notifications
        // sent once the peripheral is subscribed are delivered to onCharacteristicChanged.
        gatt.setCharacteristicNotification(notifyChar, true);
        BluetoothGattDescriptor descriptor = notifyChar.getDescriptor(
                GattController.DESCRIPTOR_UUID);
        if (descriptor != null) {
            logger.tryEmit("CCCD found, writing 0x0001");
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // The result of this write arrives later in onDescriptorWrite.
            gatt.writeDescriptor(descriptor);
        } else {
            logger.tryEmit("No CCCD descriptor on characteristic");
        }

        controller.sendRecenter(gatt);
        // CONNECTED is published before the descriptor write completes. A failed subscription
        // shows up only later, through errors.
        connState.setValue(ConnectionState.CONNECTED);
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        MutableSharedFlow<String> logger = controller.logger;
        byte[] value = characteristic.getValue();
        // A null payload returns before the counter is bumped, so notificationCount counts only
        // non-null payloads.
        if (value == null) return;
        controller.notificationCount++;
        // Hex dump of the raw notification payload
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two lowercase hex digits, and a negative byte is formatted as its
        // unsigned value, so the bytes {0x0a, -1} give "0aff".
        for (byte b : value) hex.append(String.format("%02x", b));
        // The count is joined into the format string itself, so a third notification of two bytes
        // logs "#3 2 bytes: 0aff".
        logger.tryEmit(String.format("#" + controller.notificationCount + " %d bytes: %s", value.length, hex));
        // A payload that fails to parse is logged and dropped, and nothing reaches controllerData for it.
        try {
            ControllerFrame frame = ControllerFrameParser.parse(value);
            controller.controllerData.tryEmit(frame);
        } catch (Exception e) {
            logger.tryEmit("Parse error: " + e.getMessage());
        }
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        MutableSharedFlow<String> logger = controller.logger;
        MutableSharedFlow<String> errors = controller.errors;
        // Success only logs. A failed write is the one place a subscription failure reaches
        // errors, and by then CONNECTED has already been published.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            logger.tryEmit("Descriptor write OK uuid=" + descriptor.getUuid() + " char=" + descriptor.getCharacteristic().getUuid());
        } else {
            errors.tryEmit("Failed to enable notifications (status=" + status + ")");
        }
    }
}
