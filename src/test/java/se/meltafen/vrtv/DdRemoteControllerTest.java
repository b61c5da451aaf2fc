/*
 * Tests DdRemoteController against a simulated Daydream controller inside a DisplayActivity, and
 * also on its own. record wraps the callback the activity set in a dynamic proxy, so each event's
 * method name is logged before it reaches the screen. The first test follows the whole path: scan,
 * connect, notification subscription, orientation, buttons, the recenter write, swipes and the
 * close on destroy. The last test feeds frames straight into processTouchpad with a controlled
 * clock to check how swipes are classified.
 */
package se.meltafen.vrtv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import ble.DaydreamStandIn;
import ble.GattController;
import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import parsing.ControllerFrameParser;

@RunWith(RobolectricTestRunner.class)
public class DdRemoteControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for every test, so each test starts with an empty event list.
     */
    private final List<String> events = new ArrayList<>();

    /** Records the events on their way to the callback the VR screen set. */
    private void record(DdRemoteController remote) {
        // Has to run after the activity has set its callback; otherwise screen is null and events
        // are only logged, never forwarded.
        DdRemoteController.Callback screen = remote.getCallback();
        remote.setCallback((DdRemoteController.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DdRemoteController.Callback.class}, (p, m, a) -> {
                    events.add(m.getName());
                    return screen == null ? null : m.invoke(screen, a);
                }));
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks that fall due within ms, advancing the shadow clock as it
        // goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Job 25: in the VR screen the controller is found, connected, subscribed, and its frames act. */
    @Test
    public void controllerDrivesTheVrScreen() throws Exception {
        // Created before the activity so that the adapter is already enabled and the scan result
        // queued when the activity starts scanning.
        DaydreamStandIn pad = new DaydreamStandIn(app, "Daydream controller");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File clip = File.createTempFile("clip", ".mp4");
        ActivityController<DisplayActivity> screen = Robolectric.buildActivity(DisplayActivity.class,
                new Intent(app, DisplayActivity.class).putExtra("dataSource", clip.getPath())).setup();
        DisplayActivity vr = screen.get();
        vr.gvrView.drawFrame();
        DdRemoteController remote = vr.remoteController;
        record(remote);
        idle(0);
        // The shadow answers inside startScan: the scan of onCreate came before the collectors' first turn.
        remote.startScan();
        idle(0);
        pad.accept(remote.remote.connection.gatt);
        assertTrue(remote.isConnected());
        // The app subscribed by writing the enable-notification value to the data characteristic's
        // descriptor.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                pad.data.getDescriptor(GattController.DESCRIPTOR_UUID).getValue());
        // Once a controller is connected, the activity's fuseTimeout is expected to be 0.
        assertEquals(0L, vr.fuseTimeout);

        // Before any frame arrives the orientation matrix is the identity, so m[0] is 1.
        assertEquals(1f, remote.getOrientationMatrix()[0], 1e-6f);
        pad.push(DaydreamStandIn.frame(0, 0, 1024, 0, 0, 0)); // a quarter turn about z
        // A raw value of 1024 times 2π/4095 is about 1.571 rad, so cos gives m[0] ≈ 0 and sin
        // gives m[1] ≈ 1, inside the 1e-2 tolerance.
        float[] m = remote.getOrientationMatrix();
        assertEquals(0f, m[0], 1e-2f);
        assertEquals(1f, m[1], 1e-2f);

        AudioManager audio = app.getSystemService(AudioManager.class);
        // Starting from 3, the volume-up press should leave the stream at 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        idle(20); // a frame: the cursor follows the controller, up past the screen
        press(pad, 0x01); // click, pointing past the screen: the menus come up
        assertTrue(vr.appButtonToggled);
        press(pad, 0x04); // app: they go again
        assertFalse(vr.appButtonToggled);
        press(pad, 0x10); // volume up
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        press(pad, 0x02); // home, short: only the event
        // Seeded with a nonzero byte, so that reading {0} afterwards shows the app wrote the
        // characteristic.
        pad.recenter.setValue(new byte[] {9});
        // Home held through a full second of idle time and then released is expected to raise
        // onRecenter and write {0} to the recenter characteristic.
        pad.push(DaydreamStandIn.frame(0, 0, 0, 0, 0, 0x02));
        idle(1000);
        pad.push(DaydreamStandIn.frame(0, 0, 0, 0, 0, 0x02));
        pad.push(DaydreamStandIn.frame(0, 0, 0, 0, 0, 0));
        assertArrayEquals(new byte[] {0}, pad.recenter.getValue());

        long position = vr.videoScreen.player.getCurrentPosition();
        // right: fast forward, up: screen size up, left: rewind, down: screen size down
        int[][] swipes = {{30, 128, 220, 128}, {128, 220, 128, 30}, {220, 128, 30, 128}, {128, 30, 128, 220}};
        for (int i = 0; i < 4; i++) {
            pad.push(DaydreamStandIn.frame(0, 0, 0, swipes[i][0], swipes[i][1], 0));
            pad.push(DaydreamStandIn.frame(0, 0, 0, swipes[i][2], swipes[i][3], 0));
            // The all-zero frame lifts the finger and ends the touch.
            pad.push(DaydreamStandIn.frame(0, 0, 0, 0, 0, 0));
            // After the right and up swipes: a 10 s seek forward and a zoom step to 1/1.1. The
            // left and down swipes undo both, as checked after the loop.
            if (i == 1) {
                assertEquals(position + 10000L, vr.videoScreen.player.getCurrentPosition());
                assertEquals(1f / 1.1f, vr.inverseZoom, 0.001f);
            }
        }
        assertEquals(position, vr.videoScreen.player.getCurrentPosition());
        assertEquals(1f, vr.inverseZoom, 0.001f);

        // Destroying the activity closes the gatt, and that close produces the second
        // onConnectionStateChanged in the expected list.
        screen.pause().stop().destroy();
        idle(0);
        assertTrue(shadowOf(pad.gatt).isClosed());
        assertFalse(remote.isConnected());
        // The short home press gives onHomeButton and the long hold gives onRecenter; nothing else
        // is logged between the two connection changes.
        assertEquals(List.of("onConnectionStateChanged", "onClickButton", "onAppButton", "onVolumeUp", "onHomeButton",
                "onRecenter", "onSwipeRight", "onSwipeUp", "onSwipeLeft", "onSwipeDown", "onConnectionStateChanged"), events);
    }

    /** Pointing the controller moves the cursor; its click selects what it points at (the dialog's Ok). */
    @Test
    public void pointingTheControllerMovesTheCursorAndItsClickSelects() throws Exception {
        DaydreamStandIn pad = new DaydreamStandIn(app, "Daydream controller");
        File clip = File.createTempFile("clip", ".mp4");
        ActivityController<DisplayActivity> screen = Robolectric.buildActivity(DisplayActivity.class,
                new Intent(app, DisplayActivity.class).putExtra("dataSource", clip.getPath())).setup();
        DisplayActivity vr = screen.get();
        vr.gvrView.drawFrame();
        idle(0);
        vr.remoteController.startScan();
        idle(0);
        pad.accept(vr.remoteController.remote.connection.gatt);
        // -77 * 2π/4095 ≈ -0.1181 rad, about -6.77°.
        pad.push(DaydreamStandIn.frame(0, -77, 0, 0, 0, 0)); // 6.8 degrees right, the head straight on
        vr.gvrView.drawFrame();
        // The cursor sits 2 units out, so its x is 2·sin(6.8°) ≈ 0.237.
        assertEquals(2f * (float) Math.sin(Math.toRadians(6.8)), vr.tooltip.position[0], 0.01f);
        press(pad, 0x01);
        // The click selected the permission dialog's Ok, which requested the permission with
        // request code 1.
        assertEquals(1, shadowOf(vr).getLastRequestedPermission().requestCode);
        screen.pause().stop().destroy();
    }

    /**
     * A button frame followed by a frame with all buttons released.
     */
    private static void press(DaydreamStandIn pad, int button) {
        pad.push(DaydreamStandIn.frame(0, 0, 0, 0, 0, button));
        pad.push(DaydreamStandIn.frame(0, 0, 0, 0, 0, 0));
    }

    /**
     * Calls processTouchpad directly, skipping Bluetooth. It moves the shadow clock by ms between
     * the start and end frames, so the swipe lasts exactly that long; the zero frame ends the
     * touch.
     */
    private void swipe(DdRemoteController remote, int x0, int y0, int x1, int y1, long ms) {
        remote.processTouchpad(ControllerFrameParser.parse(DaydreamStandIn.frame(0, 0, 0, x0, y0, 0)));
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        remote.processTouchpad(ControllerFrameParser.parse(DaydreamStandIn.frame(0, 0, 0, x1, y1, 0)));
        remote.processTouchpad(ControllerFrameParser.parse(DaydreamStandIn.frame(0, 0, 0, 0, 0, 0)));
    }

    @Test
    public void aSwipeIsOneAxisPastAFifthWithinTheTime() {
        // No activity here, so record finds no screen callback and the proxy returns null after
        // logging.
        DdRemoteController remote = new DdRemoteController(app);
        record(remote);
        swipe(remote, 20, 128, 160, 140, 100);  // dx 0.55, dy 0.05
        swipe(remote, 220, 128, 30, 128, 100);  // left
        swipe(remote, 128, 30, 128, 220, 100);  // down
        swipe(remote, 20, 20, 160, 160, 100);   // diagonal
        swipe(remote, 20, 128, 160, 128, 700);  // too slow
        swipe(remote, 100, 128, 140, 128, 100); // too short
        // Only the first three swipes qualify: dx 140/255 ≈ 0.55 on one axis only. The diagonal
        // moves on both axes, 700 ms is too slow, and 40/255 ≈ 0.16 falls short of a fifth.
        assertEquals(List.of("onSwipeRight", "onSwipeLeft", "onSwipeDown"), events);
    }
}
