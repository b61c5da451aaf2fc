package ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.content.Context
import bond.BondStateReceiver
import flow.FlowFactory
import flow.Logger
import flow.MutableStateHolder
import flowview.StateFlowWrapper
import java.util.UUID
import state.ConnectionState

class GattController(
    val context: Context
) {
    var gatt: BluetoothGatt? = null
    var scanCallback: DeviceScanCallback? = null
    var status: Int = 0
    var bondStateReceiver: BondStateReceiver? = null

    val bluetoothAdapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    val connectionState = MutableStateHolder(ConnectionState.DISCONNECTED)
    val inbox: Logger = FlowFactory.create(1)
    val outbox: Logger = FlowFactory.create(64)
    val rxBuffer: Logger = FlowFactory.create(1)
    val logger: Logger = FlowFactory.create(64)

    // Wrapped views of the flows
    val connectionStateFlow = StateFlowWrapper(connectionState)
    val inboxFlow = StateFlowWrapper(inbox)
    val outboxFlow = StateFlowWrapper(outbox)

    init {
        // Wrappers for the remaining flows are created but not kept
        StateFlowWrapper(rxBuffer)
        StateFlowWrapper(logger)
    }

    val slotAllocator = GattSlotPool(this)

    /**
     * Returns without writing if gatt is null or the device lacks the service or characteristic.
     * Exceptions from the write are logged, not rethrown.
     */
    fun sendRecenter(gatt: BluetoothGatt?) {
        val g = gatt ?: return
        val service = g.getService(SERVICE_UUID) ?: return
        val characteristic = service.getCharacteristic(CHARACTERISTIC_UUID) ?: return

        try {
            // The recenter command is the single byte 0x00.
            characteristic.value = byteArrayOf(0x00)
            g.writeCharacteristic(characteristic)
            logger.log("Sent recenter command")
        } catch (e: Exception) {
            logger.log("Failed to send recenter: ${e.message}")
        }
    }

    fun stopScan() {
        val scanner = bluetoothAdapter?.bluetoothLeScanner
        scanCallback?.let { callback ->
            scanner?.stopScan(callback)
        }
        // Cleared even when the adapter or scanner is null, so a repeated stopScan does nothing.
        scanCallback = null
    }

    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("0000fe55-0000-1000-8000-00805f9b34fb")
        val CHARACTERISTIC_UUID: UUID = UUID.fromString("00000002-1000-1000-8000-00805f9b34fb")
        val NOTIFY_UUID: UUID = UUID.fromString("00000001-1000-1000-8000-00805f9b34fb")
        /**
         * 0x2902 is the standard Client Characteristic Configuration Descriptor, which turns
         * notifications on.
         */
        val DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
