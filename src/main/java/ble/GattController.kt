/*
 * Holds the state of one Bluetooth LE GATT link and publishes its events as coroutine flows.
 * DaydreamGattCallback receives this controller when it is built, so it can update connectionState
 * and emit into controllerData, scanResults, errors and logger. Consumers read the read-only views
 * of these flows. sendRecenter writes a one-byte command to the device, and stopScan ends the
 * current scan.
 */
package ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.content.Context
import receiver.BondStateReceiver
import kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.UUID
import remote.ConnectionState
import remote.ControllerFrame
import remote.DeviceFrame

class GattController(
    @JvmField val context: Context
) {
    @JvmField var gatt: BluetoothGatt? = null
    var scanCallback: DaydreamScanCallback? = null
    @JvmField var notificationCount: Int = 0
    @JvmField var bondStateReceiver: BondStateReceiver? = null

    @JvmField val bluetoothAdapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @JvmField val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    /**
     * With replay 0, one extra buffer slot and DROP_OLDEST, tryEmit never fails. A slow collector
     * gets only the newest controller frame, and older frames are discarded.
     */
    @JvmField val controllerData = MutableSharedFlow<ControllerFrame>(0, 1, DROP_OLDEST)
    /**
     * Up to 64 scan results wait for slow collectors before the oldest ones are dropped.
     */
    @JvmField val scanResults = MutableSharedFlow<DeviceFrame>(0, 64, DROP_OLDEST)
    @JvmField val errors = MutableSharedFlow<String>(0, 1, DROP_OLDEST)
    @JvmField val logger = MutableSharedFlow<String>(0, 64, DROP_OLDEST)

    // Wrapped views of the flows
    val connectionStateFlow = connectionState.asStateFlow()
    val controllerDataFlow = controllerData.asSharedFlow()
    val scanResultsFlow = scanResults.asSharedFlow()

    init {
        // Wrappers for the remaining flows are created but not kept
        errors.asSharedFlow()
        logger.asSharedFlow()
    }

    /**
     * This is declared after the flows because initializers run from top to bottom, so the
     * callback gets a controller whose flows already exist.
     */
    @JvmField val gattCallback = DaydreamGattCallback(this)

    fun sendRecenter(gatt: BluetoothGatt?) {
        // If the connection, service or characteristic is missing, the call returns quietly with
        // nothing written or logged.
        val g = gatt ?: return
        val service = g.getService(SERVICE_UUID) ?: return
        val characteristic = service.getCharacteristic(CHARACTERISTIC_UUID) ?: return

        try {
            // The recenter command is the single byte 0x00, written to CHARACTERISTIC_UUID under
            // SERVICE_UUID.
            characteristic.value = byteArrayOf(0x00)
            g.writeCharacteristic(characteristic)
            logger.tryEmit("Sent recenter command")
        } catch (e: Exception) {
            logger.tryEmit("Failed to send recenter: ${e.message}")
        }
    }

    fun stopScan() {
        val scanner = bluetoothAdapter?.bluetoothLeScanner
        scanCallback?.let { callback ->
            scanner?.stopScan(callback)
        }
        // The callback is cleared even when the adapter or scanner is unavailable, so the next
        // scan starts with no callback set.
        scanCallback = null
    }

    companion object {
        @JvmField val SERVICE_UUID: UUID = UUID.fromString("0000fe55-0000-1000-8000-00805f9b34fb")
        @JvmField val CHARACTERISTIC_UUID: UUID = UUID.fromString("00000002-1000-1000-8000-00805f9b34fb")
        @JvmField val NOTIFY_UUID: UUID = UUID.fromString("00000001-1000-1000-8000-00805f9b34fb")
        /**
         * 0x2902 is the standard Client Characteristic Configuration Descriptor, the descriptor
         * through which notifications are switched on.
         */
        @JvmField val DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
