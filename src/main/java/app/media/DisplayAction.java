/*
 * Runs one display action on a DisplayActivity, picked by the integer code given at construction.
 * Code 0 reloads the current media. Code 1 returns to MainActivity with a copy of the activity's
 * intent and finishes. Code 2 applies the stereo flag to the exit button and the GVR view. Code 3,
 * and any other code, asks the browser menu for page -1. The activity's fields are read when run
 * executes, not when the action is built.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.google.vr.sdk.base.GvrView;

import app.browser.MediaBrowserView;
import se.meltafen.vrtv.DisplayActivity;
import se.meltafen.vrtv.MainActivity;

public final class DisplayAction implements Runnable {
    /**
     * Codes 0 to 2 each have their own branch; 3 and every other value share the browser-page
     * action.
     */
    public final int action;
    public final DisplayActivity activity;

    public DisplayAction(final DisplayActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.loadCurrentMedia();
                break;
            case 1:
                // With FLAG_ACTIVITY_CLEAR_TOP an existing MainActivity is brought back instead of a
                // new one being stacked. This activity then finishes.
                activity.startActivity(new Intent(activity.getIntent()).setClass(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity.finish();
                break;
            case 2:
                GvrView gvrView = activity.gvrView;
                boolean stereo = activity.stereoEnabled;
                // The exit button shows only outside stereo.
                activity.exitVrButton.setVisibility(stereo ? View.INVISIBLE : View.VISIBLE);
                // The view is left alone once shutdown is requested. An IllegalStateException from
                // it is printed and swallowed, and the button change above still stands.
                if (gvrView != null && !DisplayActivity.shutdownRequested.get()) {
                    try {
                        gvrView.setStereoModeEnabled(stereo);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                MediaBrowserView browserMenu = this.activity.browserMenu;
                if (browserMenu != null) browserMenu.showPage(-1);
                break;
            default:
                MediaBrowserView browserMenu2 = this.activity.browserMenu;
                if(browserMenu2 != null) browserMenu2.showPage(-1);
                break;
        }
    }

}
