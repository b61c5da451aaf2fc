/*
 * Serves two roles for the display activity. As a dialog listener, choice 1 either leaves the
 * Daydream VR session or, when none is open, requests permission to read external storage. As a
 * media info callback, it stores loaded subtitle cues and shows both subtitle views, or hides them
 * when no cues arrive.
 */
package app.media;

import com.google.vr.ndk.base.DaydreamApi;

import app.browser.ItemSelectListener;
import compat.PermissionCompat;
import se.meltafen.vrtv.DisplayActivity;
import app.text.render.CueList;

public final class PermissionResultListener implements ItemSelectListener, MediaInfoCallback {
    public final DisplayActivity activity;

    public PermissionResultListener(DisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int choice) {
        if (choice != 1) {
            return;
        }
        DisplayActivity display = this.activity;
        DaydreamApi daydreamApi = display.daydreamApi;
        // Inside VR the session is exited, closed and cleared instead of requesting permission
        // here.
        if (daydreamApi != null) {
            daydreamApi.exitFromVr(display, 2, null);
            display.daydreamApi.close();
            display.daydreamApi = null;
            return;
        }
        PermissionCompat.requestPermissions(display.hostActivity,
                new String[] {"android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    @Override
    public void onInfoReady(CueList cueList) {
        DisplayActivity display = this.activity;
        if (cueList != null) {
            display.cueList = cueList;
            display.cuesLoaded = true;

            display.primarySubtitles.refresh();
            display.primarySubtitles.setHidden(false);

            display.secondarySubtitles.refresh();
            display.secondarySubtitles.setHidden(false);

            display.updateSubtitleLayout();
        } else {
            // On null the old cueList stays assigned; only cuesLoaded and visibility change.
            display.cuesLoaded = false;

            display.primarySubtitles.setHidden(true);

            display.secondarySubtitles.setHidden(true);
        }
    }
}
