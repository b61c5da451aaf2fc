package se.meltafen.vrtv;

import static org.junit.Assert.assertEquals;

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

    @Test
    public void aSwipeIsOneAxisPastAFifthWithinTheTime() {
        swipe(20, 128, 160, 140, 100);  // dx 0.55, dy 0.05
        swipe(20, 20, 160, 160, 100);   // diagonal
        swipe(20, 128, 160, 128, 700);  // too slow
        swipe(100, 128, 140, 128, 100); // too short
        assertEquals(List.of("onSwipeRight"), events);
    }
}
