/*
 * Runs VideoScreenRenderer inside a Robolectric DisplayActivity and checks several things: which
 * mesh buffer and which left and right texcoord buffers each screen type, projection and stereo
 * mode selects, when the zoom flag turns on, and how the start position, skip and resume reach a
 * media player. setUp stores the skip preference and then builds and initializes one renderer that
 * every test shares. Each slots call runs initialise again on that renderer and reads back the
 * fields it set. The shader test reads raw resources and checks that they decode texcoords in the
 * same layout the mesh builder writes.
 */
package app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import app.media.MediaPlayerController;
import app.media.MeshBuilder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.meltafen.vrtv.DisplayActivity;

/** Job 17: the screen's mesh and per-eye texcoord slots per screen type, projection and stereo mode; zoom; skip. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreenRendererTest {
    DisplayActivity activity;
    VideoScreenRenderer screen;
    final ArrayList<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(DisplayActivity.class).get();
        // Committed before the renderer is built, so the 5 is already stored when the renderer
        // reads it; the skip test below counts it as 5000 ms.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("pref_timeSkip", 5).commit();
        screen = new VideoScreenRenderer(new RenderEngine(activity.getResources(), activity), activity, activity);
        screen.initialize();
    }

    /**
     * Returns {mesh buffer, left-eye texcoords, right-eye texcoords, mesh float count}. The int
     * arguments go through getString, so the renderer only ever receives the resolved strings. The
     * start position is 0.
     */
    int[] slots(int screenType, int projection, int stereo) {
        screen.initialise("/v.mp4", activity.getString(screenType), activity.getString(projection), activity.getString(stereo), 0L);
        return new int[] {screen.meshVbo, screen.leftTexCoordVbo, screen.rightTexCoordVbo, screen.meshFloatCount};
    }

    @Test
    public void screenTypesProjectionsAndStereoModesPickMeshAndEyeTexcoords() {
        int flat = 2131820926, curved = 2131820925, s180 = 2131820922, s360 = 2131820927;
        int proj904 = 2131820904, otherProj = se.meltafen.vrtv.R.string.default_projection_fisheye, mono = 2131820955, stereo957 = 2131820957, stereo956 = 2131820956;
        // Mono gives both eyes the same slot. The two stereo modes give each eye its own slot, and
        // stereo956 reverses the pairing (left 5, right 4), whereas stereo957 uses 2 then 3.
        assertArrayEquals(new int[] {16, 1, 1, 18}, slots(flat, proj904, mono));
        assertArrayEquals(new int[] {16, 2, 3, 18}, slots(flat, proj904, stereo957));
        assertArrayEquals(new int[] {16, 5, 4, 18}, slots(flat, proj904, stereo956));
        // curved: the udata.bin strip, 18 vertices
        assertArrayEquals(new int[] {22, 23, 23, 54}, slots(curved, proj904, mono));
        assertArrayEquals(new int[] {22, 24, 25, 54}, slots(curved, proj904, stereo957));
        // The sphere modes share one float count, which is read back from the renderer rather than
        // fixed here.
        int sphere = screen.sphereFloatCount;
        assertArrayEquals(new int[] {18, 6, 6, sphere}, slots(s180, proj904, mono));
        // The 180 and 360 screens use different meshes (18 and 21). Changing only the projection
        // moves the 360 stereo texcoords to slots 14 and 15 and leaves the mesh alone.
        assertArrayEquals(new int[] {21, 7, 8, sphere}, slots(s360, proj904, stereo957));
        assertArrayEquals(new int[] {21, 14, 15, sphere}, slots(s360, otherProj, stereo956));
        // sphere texcoords, first vertex (lat -90): mono centred; side by side's right eye in s 0.5..1
        assertEquals(0.5f, MeshBuilder.buildSphereVertices(8, 5, 0, true)[0], 1e-6f);
        assertEquals(0.75f, MeshBuilder.buildSphereVertices(8, 5, 2, true)[0], 1e-6f);
        // the first ring's closing vertex (float 56) lies on that ring, at lat -90
        assertEquals(0.5f, MeshBuilder.buildSphereVertices(8, 5, 0, true)[56], 1e-6f);

        // The flag is computed only when updateZoomed runs, so each change to the factors needs a
        // call. A stretch of 1.04 on x alone leaves it false, while 1.2 on y sets it.
        screen.zoomX = 1.04f;
        screen.zoomY = 1f;
        screen.updateZoomed();
        assertFalse(screen.zoomed);
        screen.zoomY = 1.2f;
        screen.updateZoomed();
        assertTrue(screen.zoomed);
    }

    /**
     * Reads the whole raw resource as UTF-8 text; the stream is closed even if the read throws.
     */
    String shader(int raw) throws Exception {
        try (java.io.InputStream in = activity.getResources().openRawResource(raw)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void shadersReadTexcoordsAndEyeColoursAsTheRendererPassesThem() throws Exception {
        // The 360 sphere's rows: s premultiplied by q (the fourth component), t as it is (row 1 of 6 at 1/6).
        float[] tc = MeshBuilder.buildSphereTexCoords(30, 7, 0, true, MeshBuilder.buildSphere(30, 7, 6.2831855f));
        assertEquals(1f / 6f, tc[5], 1e-6f);
        // Floats 4 to 7 are the second vertex's four components. A q above 1.5 shows that s has
        // been scaled up, which the shaders undo by dividing by w.
        assertTrue(tc[7] > 1.5f);
        for (int raw : new int[] {se.meltafen.vrtv.R.raw.screen_fragment, se.meltafen.vrtv.R.raw.zoom_fragment}) {
            // The match is on exact text, so reformatting this expression in either shader breaks
            // the test.
            assertTrue(shader(raw).contains("vec4(v_TexCoord.x / v_TexCoord.w, v_TexCoord.y, 0.0, 1.0)"));
        }
        // Ray-cast side by side sends (eye, 0.5, 0, 1) and over-under (0, 1, eye, 0.5): x and y place s, z and w place t.
        for (int raw : new int[] {se.meltafen.vrtv.R.raw.equirect_fragment, se.meltafen.vrtv.R.raw.fisheye_fragment}) {
            assertTrue(shader(raw).contains("vec2((u_Color.x + s) * u_Color.y, (u_Color.z + t) * u_Color.w)"));
        }
    }

    @Test
    public void seeksToStartPositionSkipsByPrefAndResumes() {
        // The proxy records every call as its method name followed by its first argument. It
        // answers a 60000 ms duration and a 58000 ms position, so a skip from here runs past the
        // end.
        MediaPlayerController player = (MediaPlayerController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {MediaPlayerController.class}, (p, m, a) -> {
                    calls.add(m.getName() + (a == null ? "" : a[0]));
                    return m.getName().equals("getDuration") ? (Object) 60000L : m.getName().equals("getCurrentPosition") ? 58000L : null;
                });
        screen.player = player;
        // The 7000 ms start position should come back as seekTo7000 once onPrepared runs.
        screen.initialise("/v.mp4", activity.getString(2131820926), activity.getString(2131820904), activity.getString(2131820955), 7000L);
        screen.onPrepared(player);
        // 58000 + 5000 = 63000, which is past the 60000 duration, so the expected seek wraps to
        // 3000.
        screen.skipForward();
        screen.pause();
        screen.resume();
        // paused is already false after resume, but play is only checked once resumePlayback has
        // also run.
        assertFalse(screen.paused);
        screen.resumePlayback();
        assertTrue(calls.contains("seekTo7000"));
        assertTrue(calls.contains("seekTo3000")); // (58000 + 5000) % 60000
        assertTrue(calls.contains("play"));
    }
}
