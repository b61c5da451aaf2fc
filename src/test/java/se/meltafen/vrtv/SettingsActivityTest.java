/*
 * Robolectric tests that open the settings activity from the main menu, drive its preference
 * screens by clicking list rows, and then check the result where other code reads it: shared
 * preferences, the media file listing, the VR viewer params and the key bindings. openSettings
 * starts the activity from the intent the menu click fired. tap clicks a keyed row on whichever
 * fragment fills the settings container and returns the fragment shown afterwards. press sends a
 * key-down to the newest alert dialog. Each test starts with openSettings, and tap only works for
 * a key on the screen currently shown.
 */
package se.meltafen.vrtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.media.ControlKeyBindings;
import app.media.KeyAction;
import app.media.MediaDiscoverer;
import app.media.MediaItem;
import app.media.SettingsFragment2;

import com.google.vr.cardboard.VrParamsProviderFactory;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.GvrViewerParams;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 14 (settings) and 15 (key mapping). */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Default shared preferences, where the tests read back what the screens and key dialogs
     * wrote.
     */
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Opens settings from the main menu. */
    static ActivityController<SettingsActivity> openSettings() throws Exception {
        MainActivity main = PhoneScreensTest.startMain(new Intent());
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        // Robolectric records the intent the menu click started instead of launching it, so the
        // activity is built from that intent on the next line.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        // Runs whatever was posted to the main looper during setup before a test inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    static SettingsFragment2 shown(SettingsActivity activity) {
        // Gives whichever fragment fills the settings container now; the tests rely on a tapped
        // nested row putting a new SettingsFragment2 here.
        return (SettingsFragment2) activity.getFragmentManager().findFragmentById(R.id.settings_vcontainer);
    }

    /** Taps the row keyed key on the screen shown; returns the screen shown then. */
    static SettingsFragment2 tap(SettingsActivity activity, String key) {
        ListView list = shown(activity).getListView();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Every row whose key matches is clicked, with no break; a key not on the current
            // screen clicks nothing, and the same fragment comes back.
            if (key.equals(((Preference) rows.getItem(i)).getKey())) list.performItemClick(null, i, i);
        }
        // Makes any fragment transaction the click started finish now, so that shown() below sees
        // the new screen and not the old one.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return shown(activity);
    }

    @Test
    public void eachNestedScreenOpensItselfAndBackLeadsToTheRoot() throws Exception {
        SettingsActivity settings = openSettings().get();
        for (String key : new String[]{"pref_general_nested_key", "pref_vrdisplay_nested_key", "pref_headset_nested_key",
                "pref_controls_nested_key", "pref_debug_nested_key"}) {
            // The nested screen shows as its own fragment whose root key is the tapped key; the
            // next line checks it did not open as a dialog, which a framework PreferenceScreen
            // does by default.
            assertEquals(key, tap(settings, key).getPreferenceScreen().getKey());
            assertNull(ShadowDialog.getLatestDialog());
            settings.onBackPressed();
            // The root screen has no key, so null means back returned to the root, ready for the
            // next key in the loop.
            assertNull(shown(settings).getPreferenceScreen().getKey());
        }
        // Their readers take these as ints.
        assertEquals(10, prefs.getInt("pref_timeSkip", -1));
        assertEquals(100, prefs.getInt("pref_envBrightness", -1));
    }

    @Test
    public void hiddenFilesSettingReachesTheBrowser() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        // The hidden file exists before settings open, so only the checkbox decides whether the
        // listing includes it.
        dir.mkdirs();
        new File(dir, ".hidden").createNewFile();
        SettingsActivity settings = openSettings().get();
        SettingsFragment2 general = tap(settings, "pref_general_nested_key");
        // Tapping a checkbox row toggles it, here from unchecked to checked, as the next line
        // asserts.
        tap(settings, "pref_hiddenFiles");
        assertTrue(((CheckBoxPreference) general.findPreference("pref_hiddenFiles")).isChecked());
        MediaItem item = new MediaItem(dir.getPath(), "Movies", 2, false, null);
        // The listing is built after the tap and includes the parent entry and the hidden file, so
        // the setting is read when the files are listed.
        assertEquals("[.., .hidden]", new MediaDiscoverer(app, null).listFiles(item).toString());
    }

    @Test
    public void headsetValuesRoundTripThroughTheViewerParams() throws Exception {
        ActivityController<SettingsActivity> controller = openSettings();
        SettingsFragment2 headset = tap(controller.get(), "pref_headset_nested_key");
        EditTextPreference spacing = (EditTextPreference) headset.findPreference("lensSpacing2");
        // Lens spacing is held in millimetres: the default shows as 64.0, and the 60 written next
        // comes back as 0.060 in the params.
        assertEquals("64.0", spacing.getText());
        spacing.setText("60");
        ((EditTextPreference) headset.findPreference("lensDistortionK1")).setText("0.3");
        ((EditTextPreference) headset.findPreference("lensVertDist2")).setText("not a number");
        // The read-back happens only after pause(), by which point the activity must have stored
        // the edited values.
        controller.pause();
        // A new provider, as in the next process, reads them back from the app's storage.
        VrParamsProviderFactory.setProviderForTesting(new AppStorageVrParamsProvider(app));
        GvrViewerParams params = new GvrView(app).getGvrViewerParams();
        assertEquals(0.060f, params.getInterLensDistance(), 1e-6f);
        // K1 becomes the first distortion coefficient with no unit change.
        assertEquals(0.3f, params.getDistortion().getCoefficients()[0], 1e-6f);
        assertEquals(0.035f, params.getVerticalDistanceToLensCenter(), 1e-6f);
    }

    static AlertDialog press(int keyCode) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Sends only a key-down, with no key-up, and only to the newest alert dialog; callers must
        // have opened a key dialog first.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return dialog;
    }

    @Test
    public void keyMappingCapturesRefusesAndClears() throws Exception {
        SettingsActivity settings = openSettings().get();
        tap(settings, "pref_controls_nested_key");
        tap(settings, "pref_control_next");
        // MENU is refused, so the dialog stays open and waits for another key.
        assertTrue(press(KeyEvent.KEYCODE_MENU).isShowing());
        AlertDialog dialog = press(KeyEvent.KEYCODE_N);
        assertFalse(dialog.isShowing());
        // The binding is stored as the raw key code under the row's own key, and the remote
        // bindings reflect it at once.
        assertEquals(KeyEvent.KEYCODE_N, prefs.getInt("pref_control_next", 0));
        assertEquals(KeyAction.NEXT, ControlKeyBindings.remoteBindings().lookupMapping(KeyEvent.KEYCODE_N));

        // 22 is fast-forward's default key.
        tap(settings, "pref_control_previous");
        dialog = press(22);
        // A key already bound to another action is refused: the dialog stays open with a changed
        // title, and 22 keeps its FF binding.
        assertTrue(dialog.isShowing());
        assertEquals(settings.getString(R.string.keymapping_already_bound), shadowOf(dialog).getTitle().toString());
        assertEquals(KeyAction.FF, ControlKeyBindings.remoteBindings().lookupMapping(22));

        // The file browser's keys go to its own bindings.
        tap(settings, "pref_control_file_focus_up");
        // This row's binding is checked only in the file browser set.
        press(KeyEvent.KEYCODE_W);
        assertEquals(KeyAction.FOCUS_UP, ControlKeyBindings.fileBrowserBindings().lookupMapping(KeyEvent.KEYCODE_W));

        tap(settings, "pref_control_next");
        // With a binding present, the positive button clears it: the preference drops to 0 and N
        // maps to NOT_MAPPED, so 0 stands for no key.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("pref_control_next", -1));
        assertEquals(KeyAction.NOT_MAPPED, ControlKeyBindings.remoteBindings().lookupMapping(KeyEvent.KEYCODE_N));
    }
}
