/*
 * Starts the app under Robolectric as a launcher or another app would, then follows the chain of
 * activities it starts and prints the screen it settles on. Each pass builds the activity named by
 * the pending intent, lets queued work finish with settle(), and asks next() for whatever it
 * started. When nothing new starts, the loop presses the next id from launch.press and checks
 * again. The run ends when no intent is pending. It then prints the view tree, the VR scene if one
 * is showing, and any open dialog.
 */
package se.meltafen.vrtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;
import java.time.Duration;

import app.browser.ImageNode;
import app.browser.SceneNode;
import app.browser.TextLabel;

/**
 * The start command (README): starts the app as a phone's launcher would and prints the screen it
 * lands on. Runs only when asked for:
 * mvn -o -B test -Dtest=Launch [-Dlaunch.storage=DIR] [-Dlaunch.uri=URI] [-Dlaunch.vr=true] [-Dlaunch.press=ID,...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        // The run only goes ahead when the "test" property is exactly "Launch", so a plain test
        // run of the whole suite passes through here without starting anything.
        if (!"Launch".equals(System.getProperty("test"))) return;
        Application app = RuntimeEnvironment.getApplication();
        // The user allows storage access when asked; "start in VR" is the user's setting.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_VIDEO");
        // commit() writes synchronously, so the value is in place before SplashActivity reads it
        // during setup below.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_startinvr", Boolean.getBoolean("launch.vr")).commit();
        // The device's shared storage: a folder of this machine when one is given.
        String storage = System.getProperty("launch.storage", "");
        if (!storage.isEmpty()) ShadowEnvironment.setExternalStorageDirectory(Paths.get(storage));
        String uri = System.getProperty("launch.uri", "");
        // An empty launch.uri gives the launcher's MAIN intent. Any other value becomes a VIEW
        // intent, the way another app opens a file or stream.
        Intent intent = uri.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Setting the class explicitly gives the first intent a component, which the loop reads to
        // choose the activity class.
        intent.setClass(app, SplashActivity.class);
        Activity current = null;
        // Buttons or menu items (id names) the user presses, in turn, on the screen reached so far.
        String[] presses = System.getProperty("launch.press", "").split(",");
        int pressed = 0;
        // Each pass handles exactly one started activity. The loop stops once the newest screen
        // starts nothing and the presses are used up, or the next press name is empty.
        while (intent != null) {
            // setup() drives the activity through create, start and resume. Any activity it starts
            // is therefore already queued when next() is called.
            Activity started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // An activity that finishes during setup, such as one that only hands on to another,
            // is not kept as the screen to press on or print.
            if (!started.isFinishing()) current = started;
            settle();
            intent = next(app);
            // Presses are consumed only while no activity is pending. If a press starts one, the
            // outer loop builds it before the next press. Splitting an empty property yields one
            // empty string, which ends this loop at once.
            while (intent == null && pressed < presses.length && !presses[pressed].isEmpty()) {
                // An id name that does not exist in the app's package resolves to 0.
                int id = current.getResources().getIdentifier(presses[pressed++], "id", current.getPackageName());
                View button = current.findViewById(id);
                // A view that is found and on screen is clicked like a button. Otherwise the id is
                // sent as an options-menu item, so menu entries can be pressed by the same names.
                if (button != null && button.isShown()) button.performClick();
                else shadowOf(current).clickMenuItem(id);
                settle();
                intent = next(app);
            }
        }
        System.out.println("== Screen: " + current.getClass().getSimpleName());
        print(current.getWindow().getDecorView(), "");
        if (current instanceof DisplayActivity) {
            // A second of frames, drawn by the VR view as on a device; then what the scene shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("== VR scene:");
            print(((DisplayActivity) current).scene);
        }
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("== Dialog:");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "");
        }
    }

    /** The newest started activity: the one on top when several were started as a task stack. */
    static Intent next(Application app) {
        // Only the first result is returned. The loop below drains every other recorded start so
        // it is not picked up on a later pass.
        Intent top = shadowOf(app).getNextStartedActivity();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return top;
    }

    /** Lets background tasks finish and runs what they post to the main thread. */
    public static void settle() throws InterruptedException {
        // idle() alone runs only what is already queued. Twenty rounds with a 50 ms sleep each
        // give background threads about a second to post their results, and each result is run on
        // the next round.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The texts of the visible labels and the names of the visible tiles. */
    static void print(SceneNode node) {
        // A paused node hides its whole subtree, so none of its children are printed.
        if (node.paused) return;
        // Text labels print their renderer's text and image tiles print their name. Any other node
        // prints nothing but still has its children walked.
        String text = node instanceof TextLabel ? ((TextLabel) node).textRenderer.text : node instanceof ImageNode ? node.name : null;
        if (text != null && !text.isEmpty()) System.out.println(" " + text);
        for (SceneNode child : node.children) print(child);
    }

    static void print(View view, String indent) {
        // Views that are INVISIBLE or GONE are skipped together with all their descendants,
        // matching what the screen shows.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Checkable views are prefixed with "[x] " or "[ ] " so that switch and checkbox
            // states show in the printout.
            String box = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            System.out.println(indent + box + ((TextView) view).getText());
        }
        // A Spinner prints only its selected item. Other AdapterViews print every adapter item,
        // including rows not laid out. Neither has its child views walked, so rows are not printed
        // twice.
        if (view instanceof Spinner) {
            System.out.println(indent + "[" + ((Spinner) view).getSelectedItem() + "]");
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) System.out.println(indent + "- " + list.getItemAtPosition(i));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + " ");
        }
    }
}
