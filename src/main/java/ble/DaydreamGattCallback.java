package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import events.Logger;
import events.MutableStateHolder;

import model.ControllerFrame;

import parsing.GlUtil;

/**
 * Drives BLE setup as a chain: connect, bond if needed, MTU, service discovery, then notification
 * subscription. Each step is started from the callback of the one before it.
 */
public final class DaydreamGattCallback extends BluetoothGattCallback {
    public final GattController controller;

    public DaydreamGattCallback(GattController controller) {
        this.controller = controller;
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Logger logger = controller.logger;
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            logger.log("GATT connected, bondState=" + gatt.getDevice().getBondState());
            // After pairing starts, this callback does not continue setup. The MTU request is made
            // only when the device is already bonded.
            if (gatt.getDevice().getBondState() != BluetoothDevice.BOND_BONDED) {
                logger.log("Not bonded, initiating pairing...");
                gatt.getDevice().createBond();
            } else {
                logger.log("Proceeding with MTU request");
                // 512 is only a request. The MTU actually agreed arrives in onMtuChanged.
                gatt.requestMtu(512);
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            logger.log("GATT disconnected");
            controller.connectionState.setValue(model.ConnectionState.DISCONNECTED);
        }
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        controller.logger.log("MTU changed: " + mtu + " (status=" + status + ")");
        // Discovery starts whatever the MTU status, so a rejected MTU request still continues the
        // chain.
        gatt.discoverServices();
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        MutableStateHolder<model.ConnectionState> connState =
                controller.connectionState;
        Logger log = controller.rxBuffer;
        // Every failure path closes the handle and clears controller.gatt before reporting
        // DISCONNECTED. The gatt object must not be reused after that.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            gatt.disconnect();
            gatt.close();
            controller.gatt = null;
            connState.setValue(model.ConnectionState.DISCONNECTED);
            return;
        }

        Logger logger = controller.logger;

        // Log all discovered services and characteristics for diagnostics
        for (BluetoothGattService svc : gatt.getServices()) {
            logger.log("Service: " + svc.getUuid());
            for (BluetoothGattCharacteristic ch : svc.getCharacteristics()) {
                logger.log(String.format("  Char: %s props=0x%x", ch.getUuid(), ch.getProperties()));
            }
        }

        BluetoothGattService service = gatt.getService(GattController.SERVICE_UUID);
        if (service == null) {
            log.log("Daydream controller service not found on this device");
            gatt.disconnect();
            gatt.close();
            controller.gatt = null;
            connState.setValue(model.ConnectionState.DISCONNECTED);
            return;
        }

        BluetoothGattCharacteristic notifyChar = service.getCharacteristic(
                GattController.NOTIFY_UUID);
        if (notifyChar == null) {
            log.log("Daydream controller service not found on this device");
            gatt.disconnect();
            gatt.close();
            controller.gatt = null;
            connState.setValue(model.ConnectionState.DISCONNECTED);
            return;
        }

        int props = notifyChar.getProperties();
        logger.log(String.format("Found char uuid=%s props=0x%x notify=%b indicate=%b read=%b write=%b",
                notifyChar.getUuid(), props,
                (props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0,
                (props & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0,
                (props & BluetoothGattCharacteristic.PROPERTY_READ) != 0,
                (props & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0));

        // This only enables local delivery. The peripheral starts sending once the CCCD holds
        // ENABLE_NOTIFICATION_VALUE.
        gatt.setCharacteristicNotification(notifyChar, true);
        BluetoothGattDescriptor descriptor = notifyChar.getDescriptor(
                GattController.DESCRIPTOR_UUID);
        if (descriptor != null) {
            logger.log("CCCD found, writing 0x0001");
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // The write is asynchronous. Its result is reported in onDescriptorWrite.
            gatt.writeDescriptor(descriptor);
        } else {
            logger.log("No CCCD descriptor on characteristic");
        }

        controller.sendRecenter(gatt);
        // CONNECTED is published before the descriptor write completes. A failed subscription
        // shows up only later, through rxBuffer.
        connState.setValue(model.ConnectionState.CONNECTED);
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Logger logger = controller.logger;
        byte[] value = characteristic.getValue();
        if (value == null) return;
        // Counts every non-null payload, including ones that fail to parse, so the log numbering
        // stays continuous.
        controller.pendingCount++;
        // Hex dump of the raw notification payload
        StringBuilder hex = new StringBuilder();
        // Example: bytes {0x01, 0xab, 0xff} log as "3 bytes: 01abff".
        for (byte b : value) hex.append(String.format("%02x", b));
        logger.log(String.format("#" + controller.pendingCount + " %d bytes: %s", value.length, hex));
        // A payload that fails to parse is logged and dropped, and nothing reaches inbox for it.
        try {
            ControllerFrame frame = GlUtil.parse(value);
            controller.inbox.log(frame);
        } catch (Exception e) {
            logger.log("Parse error: " + e.getMessage());
        }
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Logger logger = controller.logger;
        Logger log = controller.rxBuffer;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            logger.log("Descriptor write OK uuid=" + descriptor.getUuid() + " char=" + descriptor.getCharacteristic().getUuid());
        } else {
            log.log("Failed to enable notifications (status=" + status + ")");
        }
    }
}
