package se.meltafen.vrtv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattDescriptor;
import android.os.Looper;
import ble.GattController;

import ble.DaydreamStandIn;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import parsing.GlUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DdRemoteControllerTest {
    private final List<String> events = new ArrayList<>();
    private DdRemoteController remote;

    @Before
    public void setUp() {
        remote = new DdRemoteController(RuntimeEnvironment.getApplication());
        remote.setCallback((DdRemoteController.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DdRemoteController.Callback.class}, (p, m, a) -> events.add(m.getName()) ? null : null));
    }

    private void touch(int x, int y) {
        remote.processTouchpad(GlUtil.parse(DaydreamStandIn.frame(0, 0, 0, x, y, 0)));
    }

    private void swipe(int x0, int y0, int x1, int y1, long ms) {
        touch(x0, y0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        touch(x1, y1);
        touch(0, 0);
    }

    /** Job 25: scan, connect, subscribe, frames to orientation and events, disconnect. */
    @Test
    public void controllerFramesDriveOrientationAndEvents() {
        DaydreamStandIn pad = new DaydreamStandIn(RuntimeEnvironment.getApplication(), "Daydream controller");
        idle(0);
        remote.startScan();
        idle(0);
        pad.accept(remote.remote.connection.gatt);
        assertTrue(remote.isConnected());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                pad.data.getDescriptor(GattController.DESCRIPTOR_UUID).getValue());
        assertEquals(1f, remote.getOrientationMatrix()[0], 1e-6f);
        pad.push(DaydreamStandIn.frame(0, 0, 1024, 0, 0, 0)); // a quarter turn about z
        float[] m = remote.getOrientationMatrix();
        assertEquals(0f, m[0], 1e-2f);
        assertEquals(1f, m[1], 1e-2f);
        for (int button : new int[] {0x01, 0x04, 0x10, 0x08, 0x02}) { // click, app, vol+, vol-, home
            pad.push(DaydreamStandIn.frame(0, 0, 0, 0, 0, button));
            pad.push(DaydreamStandIn.frame(0, 0, 0, 0, 0, 0));
        }
        pad.push(DaydreamStandIn.frame(0, 0, 0, 0, 0, 0x02));
        idle(1000);
        pad.push(DaydreamStandIn.frame(0, 0, 0, 0, 0, 0x02));
        pad.push(DaydreamStandIn.frame(0, 0, 0, 0, 0, 0));
        int[][] swipes = {{30, 128, 220, 128}, {220, 128, 30, 128}, {128, 220, 128, 30}, {128, 30, 128, 220}};
        for (int[] s : swipes) {
            pad.push(DaydreamStandIn.frame(0, 0, 0, s[0], s[1], 0));
            pad.push(DaydreamStandIn.frame(0, 0, 0, s[2], s[3], 0));
            pad.push(DaydreamStandIn.frame(0, 0, 0, 0, 0, 0));
        }
        remote.disconnect();
        idle(0);
        assertTrue(shadowOf(pad.gatt).isClosed());
        assertFalse(remote.isConnected());
        assertEquals(List.of("onConnectionStateChanged", "onClickButton", "onAppButton", "onVolumeUp", "onVolumeDown",
                "onHomeButton", "onRecenter", "onSwipeRight", "onSwipeLeft", "onSwipeUp", "onSwipeDown",
                "onConnectionStateChanged"), events);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aSwipeIsOneAxisPastAFifthWithinTheTime() {
        swipe(20, 128, 160, 140, 100);  // dx 0.55, dy 0.05
        swipe(20, 20, 160, 160, 100);   // diagonal
        swipe(20, 128, 160, 128, 700);  // too slow
        swipe(100, 128, 140, 128, 100); // too short
        assertEquals(List.of("onSwipeRight"), events);
    }
}
