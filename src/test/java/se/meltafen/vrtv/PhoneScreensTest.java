/*
 * Drives the phone-side screens under Robolectric. SplashActivity routes to MainActivity or
 * DisplayActivity, and MainActivity then fills its file browser, resolves Uris handed in by other
 * apps, and opens menu items, consent and the rate prompt. startMain and openFromApp reproduce
 * Splash's hand-off: Splash runs first, its recorded start intent is taken, and MainActivity is
 * built from it with storage permissions granted. Launch.settle() is then called so background
 * loading posts its results before assertions read the browser. Robolectric gives each test a
 * fresh application, preferences and started-activity queue, so the tests do not depend on each
 * other's order.
 */
package se.meltafen.vrtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.ControlKeyBindings;
import app.media.FileBrowserFragment;
import app.media.MediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 1-3 and 7-9: process start, launch routing, open from another app, main menu, consent, rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class PhoneScreensTest {
    /**
     * This is the same application instance that every static helper fetches through
     * RuntimeEnvironment during the test.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Starts MainActivity as SplashActivity hands it on, with storage access granted. */
    public static MainActivity startMain(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permission names are granted, so MainActivity's storage check passes on old and new
        // API levels alike.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_VIDEO");
        // The class is forced here, so any intent works, whether it is an empty one or one
        // recorded from SplashActivity.
        intent.setClass(app, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Without settling, the browser list and any resolved media detail would still be pending
        // on background work.
        Launch.settle();
        return activity;
    }

    public static FileBrowserFragment browser(MainActivity activity) {
        // The fragment is looked up by its tag and cast. The result is null if MainActivity has
        // not added it.
        return (FileBrowserFragment) activity.getFragmentManager().findFragmentByTag("fileSelectFragment");
    }

    @Test
    public void processStartAttachesKeyBindingsWithDefaults() {
        // The application is created before each test, so these values are set without any
        // activity being started.
        assertEquals(app, VRTVApplication.instance);
        assertEquals("sphere", VRTVApplication.instance.envName);
        assertEquals(96, ((java.util.Map) ControlKeyBindings.remoteBindings().state).get("pref_control_stop"));
        assertEquals(96, ((java.util.Map) ControlKeyBindings.fileBrowserBindings().state).get("pref_control_file_close"));
    }

    @Test
    public void splashRoutesToMainOrToVr() {
        // The same Uri is checked in both routes, showing that the data travels on whichever
        // intent Splash starts.
        Uri data = Uri.parse("file:///sdcard/clip.mp4");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, data)).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(data, next.getData());
        assertTrue(splash.isFinishing());

        // The second half runs with the preference on. The first half relied on it being unset,
        // which reads as false.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_startinvr", true).commit();
        // The returned controller is not needed, only the start Splash records on the application.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, data)).setup();
        Intent vr = shadowOf(app).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals(data, vr.getData());
        // Both extras must be true: VR mode on, and the file browser opened inside VR.
        assertTrue(vr.getBooleanExtra("vrmode", false) && vr.getBooleanExtra("openfilebrowser", false));
    }

    /** Opens a Uri from another app: SplashActivity hands it on to MainActivity. */
    static FileBrowserFragment openFromApp(Uri uri) throws Exception {
        // Splash records its start of MainActivity on the application, and that intent, with the
        // Uri as data, is what startMain builds from.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup();
        return browser(startMain(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void startInVrDrawsTheBrowserAndBackLandsOnMain() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // Creating the folder in the emulated shared storage gives the VR browser a directory tile
        // to list.
        new File(Environment.getExternalStorageDirectory(), "Movies").mkdirs();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_startinvr", true).commit();
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Taking the newest start builds DisplayActivity. The MainActivity start stays queued for
        // the check after Back.
        DisplayActivity vr = Robolectric.buildActivity(DisplayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // A tenth of a second of looper time lets the VR view draw and lay out the browser menu
        // before it is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(vr.browserMenu.paused);
        assertTrue(vr.browserMenu.layout.children.stream().anyMatch(tile -> "Movies".equals(tile.name)));

        // Both the down and the up events are sent because the activity may act on either one. The
        // test only requires that the pair finishes it.
        vr.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        vr.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(vr.isFinishing());
        // The phone screen was started beneath the VR screen, in the same task.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewIntentFromAnotherAppShowsTheFile() throws Exception {
        // AsyncTasks run inline on the calling thread, so the thumbnail is decoded before
        // openFromApp returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File photo = new File(app.getCacheDir(), "holiday.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 640x480 JPEG gives the thumbnail code a frame to decode, unlike a stream that
            // cannot be read.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FileBrowserFragment browser = openFromApp(Uri.fromFile(photo));
        TextView title = browser.mediaDetail.findViewById(R.id.mediaItemTitle);
        assertTrue(title.isShown());
        assertEquals("holiday.jpg", title.getText().toString());
        ImageView thumb = browser.mediaDetail.findViewById(R.id.mediaItemImage);
        // The 640x480 source is scaled to 512 wide, and 480 × 512 / 640 = 384. A height of 384
        // therefore shows the decoded picture is used, not the generic image icon.
        assertEquals(384, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getHeight());   // 512x384, not the image icon

        // A stream with no readable frame keeps the video type guessed from its name.
        browser = openFromApp(Uri.parse("http://example.com/news_sbs.mp4"));
        // Without a frame to inspect, the type comes from the "_sbs" part of the name and matches
        // the app's default SBS string.
        assertEquals(app.getString(R.string.default_videotype_sbs), browser.currentInfo.videoType);
        thumb = browser.mediaDetail.findViewById(R.id.mediaItemImage);
        // Even when the placeholder bitmap is shown for a failed thumbnail, it must still be
        // drawable afterwards.
        assertFalse(((BitmapDrawable) thumb.getDrawable()).getBitmap().isRecycled());   // the placeholder can still be drawn
    }

    /** Answers MediaStore-style queries with a "_data" path and opens any uri as a file. */
    public static class Provider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its uri, projection or selection, gets the same single row naming
         * one absolute path under "_data".
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{"/sdcard/Movies/trip.mp4"});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Any uri opens the same empty "doc" file in the cache directory. createNewFile leaves
            // an existing file alone, and an IOException is reported as FileNotFoundException, as
            // openFile allows.
            File file = new File(getContext().getCacheDir(), "doc");
            try { file.createNewFile(); } catch (java.io.IOException e) { throw new java.io.FileNotFoundException(); }
            // Opened read-only, matching how a consuming app would read a document it was handed.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * The rest of the provider is inert: no MIME type, and writes change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void resolveMediaBySchemes() {
        // Registering the provider under two authorities lets one class answer both the "media"
        // path lookup and the fallback to a descriptor.
        Robolectric.setupContentProvider(Provider.class, "media");
        Robolectric.setupContentProvider(Provider.class, "other");
        // The activity is only constructed, not set up. It serves here purely as the Context for
        // resolveMedia.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        MediaItem media = MainActivity.resolveMedia(activity, Uri.parse("content://media/external/video/media/5"));
        assertEquals("file:///sdcard/Movies/trip.mp4", media.uri);
        assertEquals("trip.mp4", media.title);
        assertTrue(MainActivity.resolveMedia(activity, Uri.parse("content://other/doc/7")).uri.startsWith("fd://"));
        // A network stream is counted as available without being fetched.
        assertTrue(MainActivity.resolveMedia(activity, Uri.parse("https://example.com/live/stream.m3u8")).available);
        // This file path does not exist in the test's file system, so the item is marked
        // unavailable.
        assertFalse(MainActivity.resolveMedia(activity, Uri.parse("file:///sdcard/a.mp4")).available);
    }

    @Test
    public void mainMenuItemsOpenWhatTheyShould() throws Exception {
        MainActivity activity = startMain(new Intent());
        // Each menu item is clicked through the shadow, which calls onOptionsItemSelected as a
        // real tap would.
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Each dialog is read back as the latest AlertDialog right after its click, so an earlier
        // dialog never hides the one under test.
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("VRTV 4.0.1", shadowOf(about).getTitle().toString());
        assertTrue(((TextView) about.findViewById(R.id.about_license)).getText().toString().contains("Licenses"));

        shadowOf(activity).clickMenuItem(R.id.menu_disable_ads);
        AlertDialog ads = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) ads.findViewById(R.id.disable_ads_text)).getText().toString().contains("lite"));

        // The dialog's custom view is the EditText. Typing into it and pressing the positive
        // button sends the URL the way a user would.
        shadowOf(activity).clickMenuItem(R.id.menu_open_url);
        AlertDialog open = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(open).getView()).setText("https://example.com/live/stream.m3u8");
        open.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Opening the URL posts work to the main thread. One idle runs it before the browser's
        // detail is read.
        shadowOf(Looper.getMainLooper()).idle();
        FileBrowserFragment browser = browser(activity);
        assertEquals("stream.m3u8", ((TextView) browser.mediaDetail.findViewById(R.id.mediaItemTitle)).getText().toString());

        // Browsing to the root clears the shown media and restores the default adapter. The opened
        // stream stays in the shared media list.
        shadowOf(activity).clickMenuItem(R.id.menu_browse_root);
        assertEquals(null, browser.currentMedia);
        assertTrue(FileBrowserFragment.getMediaList().toString().contains("stream.m3u8"));
        assertEquals(browser.defaultAdapter, browser.listView.getAdapter());
    }

    @Test
    public void consentCompletionFillsTheBrowserWhenOffline() throws Exception {
        // The test environment has no network, so consent completes offline during startMain's
        // settle and the browser is filled anyway.
        MainActivity activity = startMain(new Intent());
        assertTrue(activity.consentChecked);
        assertFalse(activity.privacyOptionsVisible);
        // At least two entries are expected, with internal storage listed first.
        assertTrue(browser(activity).listView.getAdapter().getCount() >= 2);
        assertEquals("Internal Storage", browser(activity).listView.getAdapter().getItem(0).toString());
    }

    @Test
    public void ratePromptShowsAtTheFifteenthLaunch() throws Exception {
        // An installed package with the store's name gives the rate prompt an app to send the user
        // to.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new android.content.pm.ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        store.applicationInfo.nonLocalizedLabel = "Play Store";
        shadowOf(app.getPackageManager()).installPackage(store);
        // The counter is preset to 14, so this launch is the fifteenth.
        app.getSharedPreferences("app_rate_prefs", 0).edit().putInt("count", 14).commit();
        MainActivity activity = startMain(new Intent());
        // Two seconds of looper time covers the delay before the prompt is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(15, app.getSharedPreferences("app_rate_prefs", 0).getInt("count", 0));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        // The message is compared with the app's string at that resource id, so the check follows
        // the string's current translation.
        assertEquals(activity.getString(2131820906), shadowOf(prompt).getMessage().toString());
    }
}
