package remote

/** One controller notification, as parsing.ControllerFrameParser reads it. */
class ControllerFrame(
    @JvmField val orientation: Orientation,
    @JvmField val touchpad: Touchpad,
    @JvmField val clickButton: Boolean,
    @JvmField val homeButton: Boolean,
    @JvmField val appButton: Boolean,
    @JvmField val volumeDownButton: Boolean,
    @JvmField val volumeUpButton: Boolean,
)

/** Rotation vector: its direction is the axis, its length the angle in radians. */
class Orientation(@JvmField val x: Float, @JvmField val y: Float, @JvmField val z: Float)

/** Touch position, 0..1 on each axis (y grows downwards). */
class Touchpad(@JvmField val touching: Boolean, @JvmField val x: Float, @JvmField val y: Float)

/** A scanned device whose name contains "daydream". */
class DeviceFrame(@JvmField val name: String, @JvmField val address: String, @JvmField val rssi: Int)
