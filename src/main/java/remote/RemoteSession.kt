/*
 * Creates one GattController per session and exposes its scan-result, connection-state and
 * controller-data flows, read once at construction.
 */
package remote

import android.content.Context
import ble.GattController

/** The controller's BLE link and the read-only flows DdRemoteController collects. */
class RemoteSession(context: Context) {
    @JvmField val connection = GattController(context)
    val scanResults = connection.scanResultsFlow
    val connectionState = connection.connectionStateFlow
    val controllerData = connection.controllerDataFlow
}
