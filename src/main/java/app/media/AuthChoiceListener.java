/*
 * Handles the answer to the authentication dialog that DialogCallbacks shows: index 1 leaves VR,
 * or, without a Daydream session, opens AuthActivity for the current item's path; any other index
 * resumes the browsing that DialogCallbacks paused.
 */
package app.media;

import android.content.Intent;

import com.google.vr.ndk.base.DaydreamApi;

import app.browser.ItemSelectListener;
import se.meltafen.vrtv.AuthActivity;
import se.meltafen.vrtv.DisplayActivity;

public final class AuthChoiceListener implements ItemSelectListener {
    public final DialogCallbacks owner;

    public AuthChoiceListener(DialogCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int index) {
        DisplayActivity activity = owner.activity;
        // Index 1 is "Ok" in the entries DialogCallbacks supplies.
        if (index == 1) {
            DaydreamApi daydreamApi = activity.daydreamApi;
            if (daydreamApi == null) {
                Intent intent = new Intent(activity.hostActivity, AuthActivity.class);
                intent.putExtra("path", activity.browserMenu.currentItem.uri);
                activity.startActivityForResult(intent, 4);
                return;
            }
            daydreamApi.exitFromVr(activity, 3, null);
            // The session is closed and cleared so later checks take the non-VR path.
            activity.daydreamApi.close();
            activity.daydreamApi = null;
            return;
        }
        activity.browserMenu.resume();
    }
}
