package remote

/** State of the controller's BLE link, published by GattController.connectionState. */
enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING }
