/*
 * Plays videos and images in RegularPlayerActivity under Robolectric. The player's clock is driven
 * by advancing the main looper, and the on-screen state is checked after each step. video()
 * registers a one-minute 640x360 clip with the shadow metadata retriever and the shadow
 * MediaPlayer, so either player backend can open it. start() launches the activity with the same
 * extras the file browser sends and idles once. idle() then moves time forward in exact
 * milliseconds. touch() builds multi-pointer MotionEvents at view coordinates and routes them
 * through the window, so gestures reach the image view as on a device.
 */
package se.meltafen.vrtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import app.media.MediaItem;
import app.media.VideoPlayer;
import app.media.VlcVideoPlayer;
import java.io.File;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import store.KnownFilesStore;

@RunWith(RobolectricTestRunner.class)
public class RegularPlayerActivityTest {
    /**
     * Each test gets a fresh folder, removed afterwards, so files such as film.srt never leak
     * between tests.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /** A video file with a minute of 640x360 picture and sound, known to both players. */
    private String video(String name) throws Exception {
        // The file must exist on disk for the players' checks, but its bytes are not what playback
        // reads: the registered metadata below is.
        File f = dir.newFile(name);
        Files.write(f.toPath(), new byte[] {0, 0, 0, 24});
        String path = f.getPath();
        // Metadata is keyed by the exact path string, so a Uri form of the same file has to be
        // registered separately.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        // MediaInfo takes the duration and then the preparation delay, so the shadow player
        // reports 60000 ms and prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return path;
    }

    /** Starts the player with the extras FileBrowserFragment.startPlayback puts in. */
    private ActivityController<RegularPlayerActivity> start(String path, long lastPos) {
        // The MediaItem carries the file name as its title, and lastPos is the resume position in
        // milliseconds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegularPlayerActivity.class)
                .putExtra("screenType", "flat").putExtra("videoType", "mono").putExtra("dataSource", path)
                .putExtra("dataSourceMD", new MediaItem(path, new File(path).getName(), 1, false, null))
                .putExtra("lastPos", lastPos).putExtra("vrmode", false);
        // setup() runs through resume. The idle that follows lets posted start-up work, such as
        // starting playback, take place.
        ActivityController<RegularPlayerActivity> c = Robolectric.buildActivity(RegularPlayerActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    private static void idle(long ms) {
        // Advancing the looper's clock by exactly ms runs every task that falls due, so player
        // positions move by the same amount.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void videoOnTheVlcStandIn() throws Exception {
        String path = video("clip.mp4");
        RegularPlayerActivity a = start(path, 0).get();
        // With no preference set, the VLC-backed player is chosen.
        assertTrue(a.player instanceof VlcVideoPlayer);
        assertTrue(a.player.isPlaying());

        idle(2100);
        // After 2100 ms the text shows whole seconds, " 0:02", and the one-minute duration reads "
        // 1:00".
        assertEquals(" 0:02", a.currentTimeText.getText().toString());
        assertEquals(" 1:00", a.durationText.getText().toString());
        // The seek bar counts in thousandths of the duration: about 2000 ms of 60000 gives 33.
        assertEquals(33, a.positionSeekBar.getProgress());
        // controls hide 3 s after the start; a tap brings them back
        assertTrue(a.controlsVisible);
        // The clock is now at 3300 ms, past the 3-second hide delay.
        idle(1200);
        assertFalse(a.controlsVisible);
        assertEquals(View.INVISIBLE, a.topBar.getVisibility());
        // The tap lands at 3300 ms. After 300 ms more the clock is at 3600 ms, which is where the
        // seek checks below start.
        a.touchArea.performClick();
        idle(300);
        assertTrue(a.controlsVisible);
        assertEquals(View.VISIBLE, a.topBar.getVisibility());

        // A fast-forward adds 10000 ms, taking 3600 to 13600. A rewind then takes away 10000 ms,
        // back to 3600.
        a.fastForwardButton.performClick();
        assertEquals(13600, a.player.getCurrentPosition(), 300);
        a.rewindButton.performClick();
        assertEquals(3600, a.player.getCurrentPosition(), 300);
        // A user change of 500 on the thousand-step bar seeks to half of 60000, which is 30000 ms.
        a.onProgressChanged(a.positionSeekBar, 500, true);
        assertEquals(30000, a.player.getCurrentPosition(), 300);
        a.playPauseButton.performClick();
        assertFalse(a.player.isPlaying());
        a.playPauseButton.performClick();
        assertTrue(a.player.isPlaying());

        // panels start hidden, open and close from the action bar's buttons, below the bar
        assertEquals(View.GONE, a.brightnessPanel.getVisibility());
        // Opening one panel and then the other checks that they are exclusive: volume closes
        // brightness.
        tapBar(a, R.id.menu_brightness);
        assertEquals(View.VISIBLE, a.brightnessPanel.getVisibility());
        tapBar(a, R.id.menu_volume);
        idle(300);
        assertEquals(View.GONE, a.brightnessPanel.getVisibility());
        assertEquals(View.VISIBLE, a.volumePanel.getVisibility());
        // The menu item's grandparent is the bar's view. The panel must begin at or below the
        // bar's bottom edge.
        View bar = (View) a.findViewById(R.id.menu_volume).getParent().getParent();
        assertTrue(top(a.volumePanel) >= top(bar) + bar.getHeight());

        int before = a.orientationMode;
        // The toggle asks for the opposite sensor orientation of the current mode and stores the
        // new mode in preferences for the next start.
        a.orientationButton.performClick();
        assertEquals(before == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                a.getRequestedOrientation());
        assertEquals(a.orientationMode, PreferenceManager.getDefaultSharedPreferences(a)
                .getInt("pref_ui2d_last_used_orientation", -1));

        // audio: Track 1 -> off -> Track 1; the stand-in has no subtitle tracks (0 = off)
        tapBar(a, R.id.menu_audio_stream);
        // The first tap switches the only audio track off. The second switches it back on and
        // toasts its name.
        assertFalse(a.audioTrackOn);
        tapBar(a, R.id.menu_audio_stream);
        assertTrue(a.audioTrackOn);
        assertEquals("Track 1", ShadowToast.getTextOfLatestToast());
        tapBar(a, R.id.menu_subtitles);
        assertFalse(a.subtitlesEnabled);

        // The info button hands the same MediaItem to DisplayActivity, so VR opens the same file.
        a.infoButton.performClick();
        Intent vr = shadowOf(a).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals(path, ((MediaItem) vr.getSerializableExtra("dataSourceMD")).uri);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void androidPlayerShowsTheSrtCueAtItsTimeAndResumesWhereItStopped() throws Exception {
        // This preference selects the Android MediaPlayer backend, VideoPlayer, instead of the VLC
        // one.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_video_useandroidplayer", true).commit();
        // AsyncTasks run inline, so the subtitle file is loaded during start-up rather than on a
        // background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // opened from another app: the location is a file:// Uri
        String path = "file://" + video("film.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The .srt file sits next to the video with the same base name and holds one two-line cue
        // from 5 s to 7 s.
        Files.write(new File(dir.getRoot(), "film.srt").toPath(),
                "1\n00:00:05,000 --> 00:00:07,000\nHello\nthere\n".getBytes());
        // Starting at lastPos 3000 shows the resume path: the player seeks there before playing.
        ActivityController<RegularPlayerActivity> c = start(path, 3000);
        RegularPlayerActivity a = c.get();
        assertTrue(a.player instanceof VideoPlayer);
        assertTrue(a.player.isPlaying());
        // The size callback is fed by hand with the clip's 640x360, the way MediaPlayer reports it
        // once the video is prepared.
        assertEquals(3000, a.player.getCurrentPosition(), 300);
        ((VideoPlayer) a.player).onVideoSizeChanged(((VideoPlayer) a.player).player, 640, 360);

        // At 4000 ms the cue has not begun, so the subtitle view is fully transparent.
        idle(1000);
        assertEquals(0f, a.subtitleView.getAlpha(), 0);
        // At 5500 ms the cue is on screen, and its two source lines are joined with "<br>".
        idle(1500);
        assertEquals(1f, a.subtitleView.getAlpha(), 0);
        assertEquals("Hello<br>there", a.subtitleView.textRenderer.text);
        // the cue's two lines of the renderer's 25 px text, centred in the box above the controls
        int[] ink = inkRows(a.subtitleView);
        // More than 40 px between the first and last inked rows means both lines were drawn, not
        // just one.
        assertTrue(ink[1] - ink[0] > 40);
        // The top margin and the bottom margin agree within 8 px, so the text block is centred in
        // the box.
        assertEquals(ink[0], a.subtitleView.getHeight() - 1 - ink[1], 8);
        assertTrue(top(a.subtitleView) + a.subtitleView.getHeight() <= top(a.topBar));
        // At 7500 ms the cue has ended and the view is transparent again.
        idle(2000);
        assertEquals(0f, a.subtitleView.getAlpha(), 0);

        // The shadow player lists no tracks, so the menu leaves audio off.
        shadowOf(a).clickMenuItem(R.id.menu_audio_stream);   // the shadow player lists no tracks
        assertFalse(a.audioTrackOn);
        // 7500 plus the 10000 ms step gives 17500. The short idle lets the seek complete.
        a.fastForwardButton.performClick();
        idle(10);
        assertEquals(17500, a.player.getCurrentPosition(), 300);
        c.pause().stop().destroy();
        long saved = KnownFilesStore.getInstance().find(path).lastPos;
        assertEquals(17500, saved, 300);

        // A new start with the saved position resumes there.
        RegularPlayerActivity again = start(path, saved).get();
        assertEquals(saved, again.player.getCurrentPosition(), 300);
    }

    @Test
    public void imageFitsZoomsWithin1To3AndPansWithinBounds() throws Exception {
        File png = dir.newFile("photo.png");
        // A blank 400x200 PNG is enough: only its size decides the fit.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        // The image is decoded inline, so the matrix is set by the time start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RegularPlayerActivity a = start(png.getPath(), 0).get();
        TouchImageView image = a.imageView;
        assertEquals(View.VISIBLE, image.getVisibility());
        ShadowLooper.idleMainLooper();
        float[] m = new float[9];
        image.drawMatrix.getValues(m);
        // The view is 320 wide and 414 tall below the bar. Width limits the scale to 320/400 =
        // 0.8, giving 320x160 content.
        assertEquals(0.8f, m[Matrix.MSCALE_X], 1e-3);   // 400x200 fitted into the 320x414 view (below the bar), centred
        // Vertical centring gives (414 − 160) / 2 = 127.
        assertEquals(127f, m[Matrix.MTRANS_Y], 1e-3);
        // a tap on the image hides the controls
        long t = SystemClock.uptimeMillis();
        // A down and up at the same spot 50 ms apart count as a tap, which toggles the controls
        // off.
        touch(image, t, MotionEvent.ACTION_DOWN, 160, 200, 0, 0);
        touch(image, t + 50, MotionEvent.ACTION_UP, 160, 200, 0, 0);
        idle(300);
        assertFalse(a.controlsVisible);
        // a pan at zoom 1 survives the next measure of the same size
        touch(image, t + 400, MotionEvent.ACTION_DOWN, 160, 200, 0, 0);
        // A 50 px drag down moves the image from 127 to 177. The next exact-size measure must keep
        // that offset rather than refit.
        touch(image, t + 450, MotionEvent.ACTION_MOVE, 160, 250, 0, 0);
        touch(image, t + 500, MotionEvent.ACTION_UP, 160, 250, 0, 0);
        measure(image);
        image.drawMatrix.getValues(m);
        assertEquals(177f, m[Matrix.MTRANS_Y], 1e-3);

        // spread two fingers far apart: zoom stops at 3
        t += 600;
        // Both pointers go down at 100 and 220, 120 px apart.
        touch(image, t, MotionEvent.ACTION_DOWN, 100, 200, 0, 0);
        // The pointer index 1 is encoded in the action's index bits, so this event marks the
        // second finger going down.
        touch(image, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 220, 200);
        // Each step widens the gap by 40 px, ending 920 px apart. That is about 7.7 times the
        // start, well past the limit.
        for (int i = 1; i <= 20; i++) touch(image, t + 20 * i, MotionEvent.ACTION_MOVE, 100 - 20 * i, 200, 220 + 20 * i, 200);
        // Zoom is clamped at 3, so the content becomes 960x480 (320x160 × 3).
        assertEquals(3f, image.currentZoom, 1e-3);
        touch(image, t + 500, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -300, 200, 620, 200);
        touch(image, t + 500, MotionEvent.ACTION_UP, -300, 200, 0, 0);

        // drags stop where the 960x480 content's edges meet the 320x414 view's
        touch(image, t + 600, MotionEvent.ACTION_DOWN, 10, 10, 0, 0);
        // A huge drag towards the bottom-right is stopped where the content's top-left corner
        // meets the view's, at translation 0,0.
        touch(image, t + 700, MotionEvent.ACTION_MOVE, 5000, 5000, 0, 0);
        touch(image, t + 800, MotionEvent.ACTION_UP, 5000, 5000, 0, 0);
        image.drawMatrix.getValues(m);
        assertEquals(0f, m[Matrix.MTRANS_X], 1e-3);
        assertEquals(0f, m[Matrix.MTRANS_Y], 1e-3);
        touch(image, t + 900, MotionEvent.ACTION_DOWN, 310, 400, 0, 0);
        // A huge drag the other way stops at 320 − 960 = −640 across and 414 − 480 = −66 down,
        // where the right and bottom edges line up.
        touch(image, t + 950, MotionEvent.ACTION_MOVE, -9000, -9000, 0, 0);
        image.drawMatrix.getValues(m);
        assertEquals(320 - 960f, m[Matrix.MTRANS_X], 1e-3);
        assertEquals(414 - 480f, m[Matrix.MTRANS_Y], 1e-3);
    }

    /** Taps the action bar's button for a menu item. */
    private static void tapBar(RegularPlayerActivity a, int id) {
        // Menu items shown as action buttons are views with the item's id, so a click here runs
        // the same handler as a tap on the bar.
        a.findViewById(id).performClick();
    }

    private static int top(View v) {
        // The location is in screen coordinates, so tops of views under different parents can be
        // compared directly.
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    /** The first and last rows of a view's drawing that hold bright text pixels. */
    private static int[] inkRows(View v) {
        // The view is drawn into its own bitmap at its laid-out size. This needs the native
        // graphics mode the calling test enables.
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        int[] rows = {-1, -1};
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                // Only the red channel above 200 marks ink. The first hit fills slot 0 and every
                // later hit overwrites slot 1, so slot 1 ends on the last inked row. Slot 1 stays
                // −1 if only one pixel is found, and both stay −1 if none is.
                if (Color.red(shot.getPixel(x, y)) > 200) rows[rows[0] < 0 ? 0 : 1] = y;
            }
        }
        // The result holds the first and last inked rows, top to bottom.
        return rows;
    }

    /** A layout pass (as after a requestLayout) at the view's own size. */
    private static void measure(View v) {
        // forceLayout makes measure run again even at an unchanged size. This is what a
        // requestLayout of the same dimensions would trigger.
        v.forceLayout();
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
    }

    /** A touch at the view's coordinates, sent to the player's window. */
    private static void touch(View v, long time, int action, float x0, float y0, float x1, float y1) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // A second pointer is sent only for POINTER_DOWN, POINTER_UP and MOVE events whose second
        // point is not 0,0. A plain DOWN or UP always has one pointer.
        boolean two = (action & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN
                && (action & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP && (x1 != 0 || y1 != 0);
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[two ? 2 : 1];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[props.length];
        for (int i = 0; i < props.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // View coordinates are shifted by the view's position in the window, because the event
            // enters at the decor view.
            coords[i].x = (i == 0 ? x0 : x1) + at[0];
            coords[i].y = (i == 0 ? y0 : y1) + at[1];
        }
        // Down time and event time are set equal. The remaining arguments are meta state 0, button
        // state 0, precision 1 on both axes, and device, edge flags, source and flags all 0.
        MotionEvent e = MotionEvent.obtain(time, time, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        ((Activity) v.getContext()).getWindow().getDecorView().dispatchTouchEvent(e);
        // The event is recycled after dispatch, because obtain takes it from a shared pool.
        e.recycle();
    }
}
