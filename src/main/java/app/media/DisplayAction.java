package app.media;

import android.content.Intent;
import android.view.View;

import com.google.vr.sdk.base.GvrView;

import app.browser.MediaBrowserView;
import se.meltafen.vrtv.DisplayActivity;
import se.meltafen.vrtv.MainActivity;

/**
 * Runs one display action on the activity, chosen by action.
 */
public final class DisplayAction implements Runnable {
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
                final DisplayActivity activity = this.activity;
                activity.loadCurrentMedia();
                break;
            case 1:
                final DisplayActivity activity2 = this.activity;
                // With FLAG_ACTIVITY_CLEAR_TOP an existing MainActivity is
                // brought back instead of a new one being stacked. This activity then finishes.
                activity2.startActivity(new Intent(activity2.getIntent()).setClass(activity2, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity2.finish();
                break;
            case 2:
                final DisplayActivity activity3 = this.activity;
                GvrView gvrView3 = activity3.gvrView;
                boolean stereo = activity3.stereoEnabled;
                // The exit button shows only outside stereo.
                activity3.exitVrButton.setVisibility(stereo ? View.INVISIBLE : View.VISIBLE);
                // Stereo mode is not toggled once shutdown is requested. An IllegalStateException
                // from the view is logged and ends the action.
                if (gvrView3 != null && !DisplayActivity.shutdownRequested.get()) {
                    try {
                        gvrView3.setStereoModeEnabled(stereo);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                // Case 3 and the default behave the same.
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
