/*
 * Checks that network logins reach the libvlc engine. On the phone screens, browsing a share opens
 * a login dialog; cancelling it returns to the root list, and confirming it sends the typed values
 * to the engine's postLogin. AuthActivity saves credentials in the static
 * DisplayActivity.authResults under the path. In VR, a login confirmed by gaze and trigger opens
 * AuthActivity, and playback starts once the result comes back. The type helper fills in whichever
 * AlertDialog was shown most recently.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.videolan.libvlc.Dialog;

import se.meltafen.vrtv.AuthActivity;
import se.meltafen.vrtv.DisplayActivity;
import se.meltafen.vrtv.DisplayActivityTest;
import se.meltafen.vrtv.Launch;
import se.meltafen.vrtv.MainActivity;
import se.meltafen.vrtv.PhoneScreensTest;
import se.meltafen.vrtv.R;

/** Job 13 (network login on the phone screens) and the login asked for from VR (job 22). */
@RunWith(RobolectricTestRunner.class)
public class NetworkLoginTest {
    /**
     * Fills in the most recently shown dialog and returns it, so the caller can cancel it or press
     * OK.
     */
    static AlertDialog type(String user, String password, boolean store) {
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(R.id.login_username_edittext)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_edittext)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_store_cb)).setChecked(store);
        return login;
    }

    @Test
    public void networkShareAsksForALoginThatReachesTheEngine() throws Exception {
        MainActivity activity = PhoneScreensTest.startMain(new Intent());
        FileBrowserFragment browser = PhoneScreensTest.browser(activity);
        // Passing true lists the share through the media engine; Launch.settle lets that work run
        // far enough to show the login dialog.
        browser.showMedia(new MediaItem("smb://nas/share", "share", 2, true, null), true);
        Launch.settle();
        // Cancel: back to the root list.
        type("", "", false).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(browser.currentMedia);
        // Cancelling puts the root list's adapter back.
        assertEquals(browser.defaultAdapter, browser.listView.getAdapter());

        String[] posted = new String[3];
        // An engine login request: after the looper idles, the app shows a dialog for it, and this
        // postLogin records what the dialog sends.
        Dialog.display(new Dialog.LoginDialog("Authentication required", "nas", null) {
            @Override
            public void postLogin(String username, String password, boolean store) {
                posted[0] = username;
                posted[1] = password;
                posted[2] = String.valueOf(store);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        type("ann", "secret", true).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The checkbox state arrives as its own argument, seen here as "true".
        assertArrayEquals(new String[]{"ann", "secret", "true"}, posted);
    }

    @Test
    public void loginFromVrKeepsTheCredentialsUnderThePath() {
        // The share path is passed as an extra, and the credentials are stored under it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class).putExtra("path", "smb://nas/share");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        type("ann", "secret", false).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StringPair credentials = DisplayActivity.authResults.get("smb://nas/share");
        assertEquals("ann", credentials.user);
        assertEquals("secret", credentials.password);
        assertTrue(auth.isFinishing());
        // After OK the activity finishes with result code 0.
        assertEquals(0, shadowOf(auth).getResultCode());
    }

    /** Job 22: an smb location played in VR asks for a login; the credentials typed in AuthActivity reach postLogin. */
    @Test
    public void smbPlayedInVrAsksForALoginTypedInTwoD() {
        MediaItem share = new MediaItem("smb://nas/share/clip.mp4", "clip.mp4", 1, true, null);
        ActivityController<DisplayActivity> vr = Robolectric.buildActivity(DisplayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class).putExtra("dataSourceMD", share)).setup();
        DisplayActivity activity = vr.get();
        // The first frame starts loading the share; the player does not play without credentials.
        activity.gvrView.drawFrame();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.videoScreen.player.isPlaying());
        // Ok on the VR dialog, by gaze and trigger.
        activity.gvrView.drawFrame();
        // The head pose from DisplayActivityTest.turned aims the gaze at the dialog's OK before
        // the trigger.
        activity.onNewFrame(DisplayActivityTest.turned(6.8f));
        activity.onCardboardTrigger();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The VR activity is paused while AuthActivity runs, as happens when one activity opens
        // another.
        vr.pause();
        Robolectric.buildActivity(AuthActivity.class, login).setup();
        type("ann", "secret", false).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The result goes back before resume, so the credentials are in place when playback
        // continues.
        shadowOf(activity).receiveResult(login, 0, null);
        vr.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ann", DisplayActivity.authResults.get(share.uri).user);
        assertTrue(activity.videoScreen.player.isPlaying());
        vr.pause().stop().destroy();
        // authResults is static and is cleared so that later tests start with no credentials.
        DisplayActivity.authResults.clear();
    }
}
