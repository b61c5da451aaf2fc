/*
 * Pulls orientation, touch and button state out of one frame of at least 19 bytes, reading fields
 * at fixed bit offsets counted from the top bit of byte 0.
 */
package parsing

import remote.ControllerFrame
import remote.Orientation
import remote.Touchpad

/** Reads the controller's notification: a bit stream, most significant bit first. */
object ControllerFrameParser {
    private const val ANGLE = (2 * Math.PI / 4095).toFloat()

    @JvmStatic
    fun parse(value: ByteArray): ControllerFrame {
        require(value.size >= 19) { "frame of ${value.size} bytes" }
        fun bits(from: Int, count: Int): Int {
            var v = 0
            // Example: bit 131 lies in byte 16 (131 shr 3) and is reached by shifting right 4 (7
            // minus 131 and 7).
            for (i in from until from + count) v = (v shl 1) or ((value[i shr 3].toInt() shr (7 - (i and 7))) and 1)
            return v
        }
        // 9 bits time and 5 bits sequence come first; then 13-bit signed orientation x, y, z
        fun angle(from: Int) = (bits(from, 13) shl 19 shr 19) * ANGLE
        // accelerometer and gyroscope (bits 53-130) are not used
        val x = bits(131, 8) / 255f
        // Both coordinates fall in 0 to 1; touching is reported only when either one is non-zero.
        val y = bits(139, 8) / 255f
        // Low five bits of byte 18; e.g. 0x05 means the click and app buttons are down.
        val buttons = value[18].toInt()
        return ControllerFrame(
            Orientation(angle(14), angle(27), angle(40)),
            Touchpad(x != 0f || y != 0f, x, y),
            clickButton = buttons and 0x01 != 0,
            homeButton = buttons and 0x02 != 0,
            appButton = buttons and 0x04 != 0,
            volumeDownButton = buttons and 0x08 != 0,
            volumeUpButton = buttons and 0x10 != 0,
        )
    }
}
