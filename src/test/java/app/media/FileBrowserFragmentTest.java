/*
 * Drives FileBrowserFragment through MainActivity under Robolectric, covering folder browsing with
 * up and back, listing rules in MediaDiscoverer, the media detail panel with its thumbnail and
 * type spinners, and the intents that start playback. It also covers settings and the last shown
 * item coming back from KnownFilesStore after a restart, and the screen, stereo and projection
 * types that applyTypeFromName guesses from a file name. Test files are created under the emulated
 * external storage, and main-looper idling or Launch.settle is used before each assertion on work
 * the fragment posts.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import se.meltafen.vrtv.DisplayActivity;
import se.meltafen.vrtv.Launch;
import se.meltafen.vrtv.MainActivity;
import se.meltafen.vrtv.PhoneScreensTest;
import se.meltafen.vrtv.R;
import se.meltafen.vrtv.RegularPlayerActivity;
import store.KnownFilesStore;

/** Jobs 4-6 (browse, media details, play) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds Movies with a subfolder, a video whose name carries 360 and sbs, an image and a dot
     * file. Running it again reuses what already exists.
     */
    File folder() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        new File(dir, "sub").mkdirs();
        for (String name : new String[]{"trip_360_sbs.mp4", "photo.jpg", ".hidden"}) new File(dir, name).createNewFile();
        return dir;
    }

    /**
     * Lists the adapter's items by toString, in display order.
     */
    static String entries(ListAdapter adapter) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(adapter.getItem(i).toString());
        return names.toString();
    }

    /**
     * Clicks every item whose title matches, then idles the main looper so the click's posted work
     * finishes before the caller asserts.
     */
    static void tap(FileBrowserFragment browser, String title) {
        ListAdapter adapter = browser.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(adapter.getItem(i).toString())) browser.listView.performItemClick(null, i, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browseFoldersUpAndBack() throws Exception {
        folder();
        // The storage list is static; setting it to null makes the fragment rebuild the storage
        // roots instead of keeping one from an earlier test.
        FileBrowserFragment.storageList = null;
        MainActivity activity = PhoneScreensTest.startMain(new Intent());
        FileBrowserFragment browser = PhoneScreensTest.browser(activity);
        assertTrue(entries(browser.listView.getAdapter()).startsWith("[Internal Storage, Root Directory"));
        tap(browser, "Internal Storage");
        tap(browser, "Movies");
        // The order is ".." first, then folders, then files by name. The dot file is hidden
        // because pref_hiddenFiles is off.
        assertEquals("[.., sub, photo.jpg, trip_360_sbs.mp4]", entries(browser.listView.getAdapter()));
        tap(browser, "sub");
        assertEquals("[..]", entries(browser.listView.getAdapter()));
        // ".." returns to Movies, each back press climbs one more level, and leaving the storage
        // root clears currentMedia.
        tap(browser, "..");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Movies").getPath(), browser.currentMedia.uri);
        activity.onBackPressed();
        assertEquals(Environment.getExternalStorageDirectory().getPath(), browser.currentMedia.uri);
        activity.onBackPressed();
        assertEquals(null, browser.currentMedia);
        // An item available only through the media engine is listed by its browser, off the UI thread.
        browser.showMedia(new MediaItem(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Movies")).toString(), "Movies", 2, true, null), true);
        Launch.settle();
        assertEquals("[.., photo.jpg, sub, trip_360_sbs.mp4]", entries(browser.listView.getAdapter()));
    }

    @Test
    public void listingPutsDotDotFirstAndHidesDotFilesPerPref() throws Exception {
        File dir = folder();
        MediaDiscoverer discoverer = new MediaDiscoverer(app, null);
        MediaItem item = new MediaItem(dir.getPath(), "Movies", 2, false, null);
        ArrayList list = discoverer.listFiles(item);
        // An item with no parent gets a ".." entry whose uri is null.
        assertEquals("[.., sub, photo.jpg, trip_360_sbs.mp4]", list.toString());
        assertEquals(null, ((MediaItem) list.get(0)).uri);
        // With hidden files allowed, the dot file is listed; because child has a parent, its ".."
        // entry is that parent item itself.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_hiddenFiles", true).commit();
        MediaItem child = new MediaItem(dir.getPath(), "Movies", 2, false, item);
        list = discoverer.listFiles(child);
        assertEquals("[.., sub, .hidden, photo.jpg, trip_360_sbs.mp4]", list.toString());
        assertEquals(item, list.get(0));
        // A directory that does not exist gives null rather than an empty list.
        assertEquals(null, discoverer.listFiles(new MediaItem(dir.getPath() + "/none", "none", 2, false, null)));
    }

    @Test
    public void detailsShowThumbnailAndTypesThenPlay() throws Exception {
        File dir = folder();
        MainActivity activity = PhoneScreensTest.startMain(new Intent());
        FileBrowserFragment browser = PhoneScreensTest.browser(activity);
        // The video's frame as the media engine would decode it.
        ShadowMediaMetadataRetriever.addFrame(new File(dir, "trip_360_sbs.mp4").getPath(), 1000, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
        browser.showMedia(new MediaItem(dir.getPath(), "Movies", 2, false, null), true);
        tap(browser, "trip_360_sbs.mp4");
        Launch.settle();
        assertEquals("trip_360_sbs.mp4", ((TextView) browser.mediaDetail.findViewById(R.id.mediaItemTitle)).getText().toString());
        // The thumbnail is made (the stereo check on it then needs real pixels: Robolectric's native graphics).
        assertNotNull(MediaThumbnailLoader.getInstance().getCachedThumbnail(browser.currentMedia, activity));
        Spinner screen = browser.mediaDetail.findViewById(R.id.spinner_screentype);
        // The screen type spinner starts on the 360 type guessed from the file name.
        assertEquals(activity.getString(R.string.default_screentype_360_spherical_projection), screen.getSelectedItem().toString());

        Spinner projection = browser.mediaDetail.findViewById(R.id.spinner_projectiontype);
        // Index 1 of the projection spinner is expected to travel through the intent as the
        // fisheye projection.
        projection.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) browser.mediaDetail.findViewById(R.id.checkBox_remember)).setChecked(false);
        browser.mediaDetail.findViewById(R.id.button_play).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        // The play button starts RegularPlayerActivity and passes the chosen types and the
        // MediaItem as extras.
        assertEquals(RegularPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(activity.getString(R.string.default_projection_fisheye), play.getStringExtra("projectionType"));
        assertEquals(activity.getString(R.string.default_screentype_360_spherical_projection), play.getStringExtra("screenType"));
        assertEquals(new File(dir, "trip_360_sbs.mp4").getPath(), ((MediaItem) play.getSerializableExtra("dataSourceMD")).uri);

        ((CheckBox) browser.mediaDetail.findViewById(R.id.checkBox_remember)).setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.menu_play);
        // With remember checked, the menu's play starts DisplayActivity, and the store now holds
        // fisheye for the file.
        assertEquals(DisplayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.default_projection_fisheye),
                KnownFilesStore.getInstance().find(new File(dir, "trip_360_sbs.mp4").getPath()).projectionType);
    }

    @Test
    public void settingsAndLastMediaComeBackAfterARestart() throws Exception {
        KnownFilesStore store = KnownFilesStore.getInstance();
        // The store is a singleton shared across tests, so it is emptied first.
        store.entries.clear();
        VideoSettings settings = new VideoSettings("/sdcard/a.mp4");
        settings.lastPos = 1234;
        store.remember(new VideoSettings("/sdcard/a.mp4"));
        // Two settings objects for the same path are remembered; the reloaded store later has one
        // entry carrying 1234.
        store.remember(settings);
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        Launch.settle();
        PhoneScreensTest.browser(first.get()).showMedia(new MediaItem("/sdcard/a.mp4", "a.mp4", 1, false, null), true);
        // The first activity is fully torn down. Clearing entries and resetting loaded then makes
        // the store read its saved state again when the second activity starts.
        first.pause().stop().destroy();
        store.entries.clear();
        store.loaded = false;
        MainActivity second = PhoneScreensTest.startMain(new Intent());
        // The second activity restores the last shown item without any tap.
        assertEquals("/sdcard/a.mp4", PhoneScreensTest.browser(second).currentMedia.uri);
        assertEquals(1, store.entries.size());
        assertEquals(1234, store.find("/sdcard/a.mp4").lastPos);
        assertEquals(null, store.find("/sdcard/b.mp4"));
    }

    /**
     * Returns {screenType, videoType, projectionType} as applyTypeFromName sets them from the name
     * alone.
     */
    String[] guess(String name) {
        VideoSettings info = new VideoSettings("/sdcard/" + name);
        FileBrowserFragment.applyTypeFromName(app, info);
        return new String[]{info.screenType, info.videoType, info.projectionType};
    }

    @Test
    public void typesGuessedFromName() {
        String s180 = app.getString(R.string.default_screentype_180_video_180), s360 = app.getString(R.string.default_screentype_360_spherical_projection);
        String sbs = app.getString(R.string.default_videotype_sbs), ou = app.getString(R.string.default_videotype_ou);
        // With both 180 and 360 in the name, 180 is chosen.
        assertEquals(s180, guess("clip_180_360.mp4")[0]);
        assertEquals(s360, guess("my pano.jpg")[0]);
        // "pano" alone gives 360, but "panoramic" gives 180.
        assertEquals(s180, guess("panoramic.jpg")[0]);
        assertEquals(app.getString(R.string.default_screentype_360_spherical_projection_220), guess("x220.mp4")[0]);
        assertEquals(s360, guess("my_vr_clip.mp4")[0]);
        // "vr" counts as a marker only as its own token: my_vr_clip matches, vrx does not.
        assertEquals(null, guess("vrx.mp4")[0]);
        // 3d combined with 360, or followed by another word, gives over-under; 3d on its own gives
        // side by side.
        assertEquals(ou, guess("360_3d.mp4")[1]);
        assertEquals(sbs, guess("3d.mp4")[1]);
        assertEquals(ou, guess("3d_tour.mp4")[1]);
        assertEquals(ou, guess("clip_tb.mp4")[1]);
        assertEquals(sbs, guess("clip.sbs.mp4")[1]);
        // The fisheye tag matches regardless of letter case.
        assertEquals(app.getString(R.string.default_projection_fisheye), guess("FishEye.mp4")[2]);
        assertFalse(s180.equals(guess("plain.mp4")[0]));
    }
}
