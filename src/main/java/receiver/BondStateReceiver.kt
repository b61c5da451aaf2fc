/*
 * Acts on bond-state broadcasts for the one device it was built with. A finished bond asks the
 * controller's GATT link for a larger MTU and high connection priority, and a failed pairing
 * reports an error.
 */
package receiver

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.media.DispatchRunnable
import ble.GattController

/** Goes on with the GATT setup that DaydreamGattCallback stops at pairing, once the device is bonded. */
class BondStateReceiver(private val device: BluetoothDevice, private val controller: GattController) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val changed = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
        // Broadcasts for other devices, or with no device extra, are ignored.
        if (changed?.address != device.address) return
        val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
        val previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR)
        if (state == BluetoothDevice.BOND_BONDED) {
            // Both requests are skipped while controller.gatt is null.
            controller.gatt?.requestMtu(512)
            controller.gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
        } else if (state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDING) {
            // Only a drop from bonding straight to none counts as a failure; losing a bond that
            // had already formed is ignored.
            controller.errors.tryEmit("Pairing failed")
            Handler(Looper.getMainLooper()).post(DispatchRunnable(controller, 2))
        }
    }
}
