/*
 * Checks that ControllerFrameParser.parse reads the packed bit fields of a 20-byte controller
 * notification. These are three signed 13-bit orientation values scaled to radians, two 8-bit
 * touch coordinates scaled to 0..1, and five button flags in byte 18. It also checks that a frame
 * shorter than 20 bytes is rejected.
 */
package parsing;

import static org.junit.Assert.*;

import org.junit.Test;
import remote.ControllerFrame;

public class ControllerFrameParserTest {
    /**
     * The expected scale: each raw orientation unit is 2π/4095 rad, so a raw value of 1 parses to
     * STEP and -1 to -STEP.
     */
    private static final float STEP = (float) (2 * Math.PI / 4095);

    @Test
    public void readsOrientationTouchAndButtonsFromTheBitStream() {
        byte[] b = new byte[20];
        b[1] = 0x03; b[2] = (byte) 0xFF; b[3] = (byte) 0xEF; // x = -1 (13-bit two's complement), y high bits
        b[4] = (byte) 0xFF;                                  // y = 4095
        b[6] = 0x08;                                         // z = 1
        b[16] = 0x1F; b[17] = (byte) 0xF0;                   // touch x = 255, touch y = 128
        b[18] = 0x14;                                        // app + volume up
        ControllerFrame f = ControllerFrameParser.parse(b);
        // The y tolerance is wider because 4095 * STEP is close to 2π, and float error grows with
        // the value's size.
        assertEquals(-STEP, f.orientation.x, 1e-6);
        assertEquals(4095 * STEP, f.orientation.y, 1e-5);
        assertEquals(STEP, f.orientation.z, 1e-6);
        assertTrue(f.touchpad.touching);
        // The raw touch value 255 maps to 1.0 and 128 maps to 128/255, about 0.502.
        assertEquals(1f, f.touchpad.x, 1e-6);
        assertEquals(128 / 255f, f.touchpad.y, 1e-6);
        // 0x14 is 0x10 (volume up) together with 0x04 (app).
        assertTrue(f.appButton && f.volumeUpButton);
        assertFalse(f.clickButton || f.homeButton || f.volumeDownButton);

        b = new byte[20];
        b[18] = 0x0B;                                        // click + home + volume down, no touch
        f = ControllerFrameParser.parse(b);
        // All touch bits zero counts as no touch.
        assertFalse(f.touchpad.touching);
        assertTrue(f.clickButton && f.homeButton && f.volumeDownButton);
        assertFalse(f.appButton || f.volumeUpButton);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAShortFrame() {
        // An 18-byte array is below the 20 bytes that a frame needs.
        ControllerFrameParser.parse(new byte[18]);
    }
}
