/*
 * Tests DisplayActivity end to end under Robolectric. start builds it from the same extras the
 * phone screens send and draws a first frame; other tests build it directly with their own intent.
 * Gaze is simulated by HeadTransforms passed to onNewFrame, which are either turned about the
 * vertical axis or aimed at a node's centre. Input then comes in as the Cardboard trigger, magnet
 * sensor events, key events, swipes or UDP packets. Each test leaves a controller behind, which
 * tearDown destroys; it also clears the static authResults so stored credentials do not carry over
 * into the next test.
 */
package se.meltafen.vrtv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.google.vr.sdk.base.HeadTransform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.videolan.libvlc.Dialog;

import java.io.File;
import java.io.FileWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;

import app.browser.SceneNode;
import app.browser.ToggleButton;
import app.browser.VideoScreenRenderer;
import app.media.ControlKeyBindings;
import app.media.MediaItem;
import app.media.MeshBuilder;
import app.media.NtpClient;
import app.media.PermissionResultListener;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<DisplayActivity> controller;
    DisplayActivity activity;

    @After
    public void tearDown() {
        // controller stays null when a test fails before starting an activity.
        if (controller != null) controller.pause().stop().destroy();
        DisplayActivity.authResults.clear();
    }

    File video(File dir, String name) throws Exception {
        File file = new File(dir, name);
        // Sixteen zero bytes: the tests only need a file at the path, not a playable video.
        Files.write(file.toPath(), new byte[16]);
        return file;
    }

    /**
     * Opens the VR screen the way FileBrowserFragment.startPlayback does, and draws the first frame;
     * granted: the phone screens were granted storage access (READ_MEDIA_* on this SDK).
     */
    DisplayActivity start(File file, MediaItem parent, boolean granted) {
        // Without this grant the activity opens the storage permission dialog instead of a player.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        Intent intent = new Intent(app, DisplayActivity.class)
                .putExtra("screenType", app.getString(R.string.default_screentype_flat))
                .putExtra("videoType", app.getString(R.string.default_videotype_sbs))
                .putExtra("projectionType", app.getString(R.string.default_projection_equirectangular))
                .putExtra("dataSource", file.getPath())
                .putExtra("dataSourceMD", new MediaItem(file.getPath(), file.getName(), 1, false, parent))
                .putExtra("lastPos", 5000L)
                .putExtra("vrmode", true);
        controller = Robolectric.buildActivity(DisplayActivity.class, intent).setup();
        activity = controller.get();
        activity.gvrView.drawFrame();
        // Runs the work posted during setup and the first frame.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** A head turned by degrees to the right (the stand-in's own pose looks straight ahead). */
    public static HeadTransform turned(float degrees) {
        return new HeadTransform() {
            @Override
            public void getHeadView(float[] headView, int offset) {
                // Rotates the head view by degrees about the y axis.
                Matrix.setRotateM(headView, offset, degrees, 0f, 1f, 0f);
            }
        };
    }

    /** A head looking at the node's centre. */
    static HeadTransform lookingAt(SceneNode node) {
        // Entries 12..14 are the translation column, that is, the node's centre in world space;
        // the view looks at it from the origin with y up.
        float[] m = node.modelMatrix;
        return new HeadTransform() {
            @Override
            public void getHeadView(float[] headView, int offset) {
                Matrix.setLookAtM(headView, offset, 0f, 0f, 0f, m[12], m[13], m[14], 0f, 1f, 0f);
            }
        };
    }

    /** Looks at the dialog's second button (6.8 degrees right) after a frame has shown it. */
    void gazeAtSecondButton() {
        activity.gvrView.drawFrame();
        // A 6.8° turn lines the gaze up with the dialog's second panel, which this checks through
        // focusedItem.
        activity.onNewFrame(turned(6.8f));
        assertEquals(activity.dialogMenu.panels[1], activity.focusedItem);
    }

    /** A magnet pull on a Cardboard viewer: calm readings, then a strong swing. */
    void pullMagnet() {
        // Readings 0-19 are calm at 10, readings 20-38 swing to 200, and reading 39 is calm again.
        for (int i = 0; i < 40; i++) magnet(i >= 20 && i < 39 ? 200f : 10f);
        shadowOf(getMainLooper()).idle();
    }

    void magnet(float x) {
        // Uses the detector's own sensor, so the event matches what it listens to.
        activity.magnetTriggerDetector.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(activity.magnetTriggerDetector.sensor).setValues(new float[] {x, 0f, 0f}).build());
    }

    @Test
    public void playIntentBuildsTheSceneAndPlaysInStereo() throws Exception {
        File file = video(Files.createTempDirectory("vr").toFile(), "clip.mp4");
        start(file, null, true);
        assertEquals(6, activity.renderer.materials.size());
        assertEquals(file.getPath(), activity.videoScreen.path);
        assertNotNull(activity.videoScreen.player);
        // Flat screen, side by side: the left and right halves of the frame.
        assertEquals(2, activity.videoScreen.leftTexCoordVbo);
        assertEquals(3, activity.videoScreen.rightTexCoordVbo);
        // Started with vrmode true, the button for leaving VR is hidden.
        assertEquals(View.INVISIBLE, activity.exitVrButton.getVisibility());
        activity.gvrView.drawFrame();
        // After a drawn frame, the screen sits 4 units in front of the viewer on -z.
        assertEquals(-4f, activity.videoScreen.modelMatrix[14], 0.01f);
    }

    @Test
    public void imageIsDrawnOnTheScreenInItsShape() throws Exception {
        File file = new File(Files.createTempDirectory("vr").toFile(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(300, 100, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        start(file, null, true);
        // Polls for up to 100 × 20 ms = 2 s while the image is decoded off the main thread.
        for (int i = 0; i < 100 && activity.videoWidth == 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(null, activity.videoScreen.player);
        assertEquals(300, activity.videoWidth);
        // A 300x100 picture gives an aspect ratio of 3.
        assertEquals(3f, activity.videoScreen.aspectRatio, 0.01f);
    }

    @Test
    public void gazeAndFuseAnswerTheStoragePermissionDialog() throws Exception {
        start(video(Files.createTempDirectory("vr").toFile(), "clip.mp4"), null, false);
        // Storage was not granted, so the dialog menu shows the permission dialog and no player
        // exists yet.
        assertTrue(activity.dialogMenu.listener instanceof PermissionResultListener);
        assertEquals(null, activity.videoScreen.player);
        gazeAtSecondButton();
        // The gaze has now stayed on the button for 1600 ms, so the next frame fires its fuse.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1600));
        activity.onNewFrame(turned(6.8f));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once the permission result is delivered, playback starts.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(activity.videoScreen.player);
    }

    @Test
    public void magnetAnswersTheLoginDialogAndStoredCredentialsLogIn() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        // Adds a magnetic field sensor so the trigger detector has something to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        File file = video(Files.createTempDirectory("vr").toFile(), "clip.mp4");
        start(file, null, true);
        boolean[] answered = {false};
        Dialog.display(new Dialog.LoginDialog("Login", "smb://host", () -> answered[0] = true));
        shadowOf(getMainLooper()).idle();
        gazeAtSecondButton();
        // A field that keeps moving, with no calm readings first, is no pull.
        for (int i = 0; i < 40; i++) magnet(i == 39 ? 10f : i < 20 ? 200f : 400f);
        shadowOf(getMainLooper()).idle();
        // The moving field never opened the login screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        pullMagnet();
        // The pull answered the dialog by opening AuthActivity for a result, keyed by the video's
        // path.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(file.getPath(), login.getStringExtra("path"));
        // With credentials stored for this path, the next login dialog is answered directly,
        // without a new activity.
        DisplayActivity.authResults.get(file.getPath()).user = "user";
        Dialog.display(new Dialog.LoginDialog("Login", "smb://host", () -> answered[0] = true));
        shadowOf(getMainLooper()).idle();
        assertTrue(answered[0]);
        // The exit button returns to MainActivity and finishes the VR screen.
        activity.exitVrButton.performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keysRunTheirBoundActions() throws Exception {
        start(video(Files.createTempDirectory("vr").toFile(), "clip.mp4"), null, true);
        // Daydream swipe up: screen size up (a default binding).
        assertTrue(activity.onKeyDown(1001, null));
        assertEquals(1f / 1.1f, activity.inverseZoom, 0.001f);
        long before = activity.videoScreen.player.getCurrentPosition();
        // DPAD right seeks forward 10 s.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertEquals(before + 10000L, activity.videoScreen.player.getCurrentPosition());
        // A key code with no binding is not consumed.
        assertFalse(activity.onKeyDown(1234, null));
        // With the media browser open (the trigger past the screen), its own keys come first: BUTTON_A closes it instead of stopping.
        activity.onNewFrame(turned(90f));
        activity.onCardboardTrigger();
        assertFalse(activity.browserMenu.paused);
        // Gaze on the browser's first tile, so a focused item exists before the key.
        activity.onNewFrame(lookingAt(activity.browserMenu.layout.children.get(0)));
        activity.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        assertTrue(activity.browserMenu.paused);
        assertEquals(null, activity.focusedItem);
        assertTrue(activity.videoScreen.player.isPlaying());
        // With the browser closed BUTTON_A stops.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        assertFalse(activity.videoScreen.player.isPlaying());
    }

    @Test
    public void nextKeyPlaysTheFollowingFileOfTheFolder() throws Exception {
        File dir = Files.createTempDirectory("vr").toFile();
        File first = video(dir, "a.mp4");
        File second = video(dir, "b.mp4");
        // The parent MediaItem is the folder, which gives the next key a following file, b.mp4.
        start(first, new MediaItem(dir.getPath(), dir.getName(), 2, false, null), true);
        ((java.util.Map<String, Integer>) ControlKeyBindings.remoteBindings().state).put("pref_control_next", KeyEvent.KEYCODE_MEDIA_NEXT);
        activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_NEXT, null);
        for (int i = 0; i < 100 && !second.getPath().equals(activity.videoScreen.path); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(second.getPath(), activity.videoScreen.path);
    }

    @Test
    public void subtitlesBesideTheVideoShowUnderTheScreen() throws Exception {
        File dir = Files.createTempDirectory("vr").toFile();
        File file = video(dir, "clip.mp4");
        try (FileWriter srt = new FileWriter(new File(dir, "clip.srt"))) {
            // Two cues, at 1-4 s and 6-8 s, with a silence between them.
            srt.write("1\n00:00:01,000 --> 00:00:04,000\nHello VR\n\n2\n00:00:06,000 --> 00:00:08,000\nAfter a silence\n\n");
        }
        start(file, null, true);
        for (int i = 0; i < 100 && !activity.cuesLoaded; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(activity.cuesLoaded);
        // 2 s falls inside the first cue.
        activity.videoScreen.player.seekTo(2000L);
        activity.gvrView.drawFrame();
        assertFalse(activity.primarySubtitles.paused);
        assertEquals("Hello VR", activity.primarySubtitles.label.textRenderer.text);
        // Played on through a silence to the next cue.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        activity.gvrView.drawFrame();
        // Playback has moved from 2 s to 5 s, inside the 4-6 s gap, so the label is empty.
        assertEquals("", activity.primarySubtitles.label.textRenderer.text);
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        activity.gvrView.drawFrame();
        // At 7 s the second cue shows.
        assertEquals("After a silence", activity.primarySubtitles.label.textRenderer.text);
    }

    @Test
    public void hostResumeTimeArrivesOverLoopback() throws Exception {
        start(video(Files.createTempDirectory("vr").toFile(), "clip.mp4"), null, true);
        // Sent again every 200 ms until it arrives: the server thread may not be listening yet.
        long resumeAt = System.currentTimeMillis() + 10000L;
        byte[] pauseWithoutDelay = new byte[48];
        pauseWithoutDelay[1] = 4;
        // Tries for up to 250 × 20 ms = 5 s and resends on every tenth pass.
        for (int i = 0; i < 250 && activity.resumeTime < 0; i++) {
            if (i % 10 == 0) {
                // a packet that can't be served goes first; the server keeps listening
                try (DatagramSocket socket = new DatagramSocket()) {
                    socket.send(new DatagramPacket(pauseWithoutDelay, 48, InetAddress.getLoopbackAddress(), 5001));
                }
                NtpClient.sendClientTime(InetAddress.getLoopbackAddress(), resumeAt);
            }
            Thread.sleep(20);
        }
        // Allows one second of slack around the time that was sent.
        assertEquals(resumeAt, activity.resumeTime, 1000L);
        // While it waits for the resume time, the player stays paused.
        assertFalse(activity.videoScreen.player.isPlaying());
    }

    /** The texcoords VideoScreenRenderer.initialize uploads to an eye slot (the 360 sphere's for 6-10). */
    static float[] texcoords(int slot) {
        // Slots from 23 up use stereoTexCoords(slot - 22). Slots 6-22 use the sphere with a first
        // argument of 0 for slot 6 and otherwise 2 - slot % 2, so slot 7 gives 1 and slot 8 gives
        // 2; the boolean is true below slot 9. Slots 0-5 come from the fixed table, where slot 0
        // is null.
        if (slot >= 23) return MeshBuilder.stereoTexCoords(slot - 22);
        if (slot >= 6) return MeshBuilder.buildSphereTexCoords(30, 7, slot == 6 ? 0 : 2 - slot % 2, slot < 9, MeshBuilder.buildSphere(30, 7, 6.2831855f));
        return new float[][] {null, MeshBuilder.fullTexCoords, MeshBuilder.leftHalfTexCoords, MeshBuilder.rightHalfTexCoords,
                MeshBuilder.topHalfTexCoords, MeshBuilder.bottomHalfTexCoords}[slot];
    }

    /**
     * Reads every fourth value from index 1 and returns the {min, max} of those values. It starts
     * from {1, 0}, so an array with no such values returns {1, 0}.
     */
    static float[] tRange(float[] texcoords) {
        float[] range = {1f, 0f};
        for (int i = 1; i < texcoords.length; i += 4) {
            range[0] = Math.min(range[0], texcoords[i]);
            range[1] = Math.max(range[1], texcoords[i]);
        }
        return range;
    }

    /**
     * Looks up the row's button by its label string and selects it as the settings panel would.
     */
    void choose(java.util.HashMap row, int name) {
        activity.settingsMenu.onItemSelect((SceneNode) row.get(activity.getString(name)));
    }

    @Test
    public void curvedScreenStandsInFrontAndOverUnderHalvesAgree() throws Exception {
        start(video(Files.createTempDirectory("vr").toFile(), "clip.mp4"), null, true);
        VideoScreenRenderer screen = activity.videoScreen;
        // The model matrix's x and y scales are its width and height on screen.
        float width = screen.modelMatrix[0], height = screen.modelMatrix[5];
        choose(activity.settingsMenu.secondRowButtons, R.string.default_screentype_curved);
        activity.gvrView.drawFrame();
        // The flat screen's size; every vertex of the mesh in front of the eye, at the flat screen's distance.
        assertEquals(width, screen.modelMatrix[0], 1e-4f);
        assertEquals(height, screen.modelMatrix[5], 1e-4f);
        // The first mesh recorded in MeshBuilder.uData.first, that is, the curved screen's
        // vertices.
        float[] mesh = (float[]) ((java.util.ArrayList) MeshBuilder.uData.first).get(0);
        for (int i = 0; i < mesh.length; i += 3) {
            float[] p = new float[4];
            Matrix.multiplyMV(p, 0, screen.modelMatrix, 0, new float[] {mesh[i], mesh[i + 1], mesh[i + 2], 1f}, 0);
            // Every vertex lies more than 2 units in front of the eye.
            assertTrue(p[2] < -2f);
            // Each vertex's horizontal distance from the eye equals screenDistance, which places
            // the mesh on a cylinder around the viewer.
            assertEquals(activity.screenDistance, Math.hypot(p[0], p[2]), 0.01f);
        }
        // Side by side: the left eye's top-left corner samples (0, 0) and its bottom-right (0.5, 1), as on the flat screen.
        float[] left = texcoords(screen.leftTexCoordVbo);
        assertArrayEquals(new float[] {0f, 0f, 0.5f, 1f}, new float[] {left[0], left[1], left[left.length - 4], left[left.length - 3]}, 1e-6f);
        // Over-under: the left eye reads t 0..0.5 and the right eye t 0.5..1 on every screen type.
        choose(activity.settingsMenu.thirdRowButtons, R.string.default_videotype_ou);
        // Each screen type in turn is chosen with over-under still selected.
        for (int type : new int[] {R.string.default_screentype_curved, R.string.default_screentype_flat, R.string.default_screentype_360_spherical_projection}) {
            choose(activity.settingsMenu.secondRowButtons, type);
            assertArrayEquals(new float[] {0f, 0.5f}, tRange(texcoords(screen.leftTexCoordVbo)), 1e-6f);
            assertArrayEquals(new float[] {0.5f, 1f}, tRange(texcoords(screen.rightTexCoordVbo)), 1e-6f);
        }
    }

    @Test
    public void triggerOnThePictureSkipsAndBesideItTogglesTheMenus() throws Exception {
        File file = video(Files.createTempDirectory("vr").toFile(), "clip.mp4");
        // Gives the file a reported duration of 60 s, so a 10 s skip fits inside it.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        start(file, null, true);
        long before = activity.videoScreen.player.getCurrentPosition();
        // A 20° turn still looks at the picture, so the trigger skips forward; a 60° turn looks
        // past it and toggles the menus.
        activity.onNewFrame(turned(20f));
        activity.onCardboardTrigger();
        assertEquals(before + 10000L, activity.videoScreen.player.getCurrentPosition());
        assertFalse(activity.appButtonToggled);
        activity.onNewFrame(turned(60f));
        activity.onCardboardTrigger();
        assertTrue(activity.appButtonToggled);
    }

    @Test
    public void zoomInEnlargesTheFlatScreenAndTheSphereFromPanelAndKeys() throws Exception {
        start(video(Files.createTempDirectory("vr").toFile(), "clip.mp4"), null, true);
        float width = activity.videoScreen.screenWidth;
        // Each zoom step multiplies the width by 1.1: once gives 1.1, and the DPAD up key gives
        // 1.21.
        activity.settingsMenu.onItemSelect(activity.settingsMenu.zoomPlusButton);
        assertEquals(width * 1.1f, activity.videoScreen.screenWidth, 1e-3f);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(width * 1.21f, activity.videoScreen.screenWidth, 1e-3f);
        // The sphere is scaled around the viewer: more than 1 enlarges the picture.
        choose(activity.settingsMenu.secondRowButtons, R.string.default_screentype_360_spherical_projection);
        // The sphere takes over the 1.21 zoom as its scale.
        assertEquals(1.21f, activity.renderer.scaleMatrix[0], 1e-3f);
        // A video size reported by the player keeps the sphere round.
        activity.videoScreen.onSizeChanged(1280, 720);
        // A 1280x720 size still leaves the sphere's aspect ratio at 1.
        assertEquals(1f, activity.videoScreen.aspectRatio, 0f);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // DPAD down undoes one step, from 1.21 to 1.1.
        assertEquals(1.1f, activity.renderer.scaleMatrix[0], 1e-3f);
    }

    @Test
    public void focusKeysMoveOverTheTilesAndTheTriggerOpensTheFocusedOne() throws Exception {
        // Creates Movies under external storage so that the root listing shows ".." and Movies.
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // Settings > Controls: Focus right on R1, kept over the next start of the app.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_control_file_focus_right", KeyEvent.KEYCODE_BUTTON_R1).commit();
        // The binding is written to preferences and then picked up when the file browser bindings
        // attach to the app.
        ControlKeyBindings.fileBrowserBindings().attachApp((VRTVApplication) app);
        // Start in VR: the media browser on the storage root, ".." then Movies.
        controller = Robolectric.buildActivity(DisplayActivity.class, new Intent(app, DisplayActivity.class).putExtra("openfilebrowser", true)).setup();
        activity = controller.get();
        activity.gvrView.drawFrame();
        // Focus starts on "..", and R1 then moves it right to Movies.
        activity.onNewFrame(lookingAt(activity.browserMenu.layout.children.get(0)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1));
        assertEquals("Movies", activity.focusedItem.name);
        activity.onCardboardTrigger();
        assertEquals(movies.getPath(), activity.browserMenu.folder.uri);
        // Opening a folder clears the focus.
        assertEquals(null, activity.focusedItem);
    }

    /** Native graphics: the browser's file tiles load real thumbnails. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gazeAndTriggerBringUpTheMenusOverTheVideoAndSelectOnce() throws Exception {
        File dir = Files.createTempDirectory("vr").toFile();
        File movies = new File(dir, "Movies");
        movies.mkdir();
        video(movies, "clip01.mp4");
        File clip = video(dir, "clip.mp4");
        start(clip, new MediaItem(dir.getPath(), dir.getName(), 2, false, null), true);
        // The trigger past the screen brings the menus up.
        activity.onNewFrame(turned(90f));
        activity.onCardboardTrigger();
        assertFalse(activity.browserMenu.paused);
        assertFalse(activity.settingsMenu.paused);
        // The settings panel's own close button puts it away alone.
        activity.onNewFrame(lookingAt(activity.settingsMenu.resetButton));
        activity.onCardboardTrigger();
        assertTrue(activity.settingsMenu.paused);
        assertFalse(activity.browserMenu.paused);
        // The gaze arms the fuse on Movies; the trigger opens it first, and the fuse then picks nothing.
        SceneNode tile = activity.browserMenu.layout.children.get(1);
        activity.onNewFrame(lookingAt(tile));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        activity.onCardboardTrigger();
        // After 1000 ms of gaze the trigger opens Movies; the further 600 ms reaches the 1600 ms
        // fuse, but the video path stays unchanged.
        assertEquals(movies.getPath(), activity.browserMenu.folder.uri);
        activity.onNewFrame(lookingAt(tile));
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        activity.onNewFrame(lookingAt(tile));
        assertEquals(clip.getPath(), activity.videoScreen.path);
        // Again past the screen: they go, and come back; a file chosen puts them away.
        activity.onNewFrame(turned(90f));
        activity.onCardboardTrigger();
        assertTrue(activity.browserMenu.paused);
        activity.onCardboardTrigger();
        // The same tile node now stands for clip01.mp4 in the opened Movies folder.
        activity.onNewFrame(lookingAt(tile));
        activity.onCardboardTrigger();
        assertEquals(new File(movies, "clip01.mp4").getPath(), activity.videoScreen.path);
        assertTrue(activity.browserMenu.paused);
        assertTrue(activity.settingsMenu.paused);
        // The trigger on volume up raises the volume once; its fuse, due later, does not again.
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Starts from 3, so a single raise gives 4. The trigger raises it after 1000 ms of gaze,
        // and the fuse due at 1600 ms does not raise it again.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        activity.onNewFrame(lookingAt(activity.volumeUpWidget));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        activity.onCardboardTrigger();
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        activity.onNewFrame(lookingAt(activity.volumeUpWidget));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
