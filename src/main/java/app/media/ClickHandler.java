/*
 * Every click, whichever view it comes from, goes to the static
 * RegularPlayerActivity.toggleControls with the activity passed at construction.
 */
package app.media;

import android.view.View;

import se.meltafen.vrtv.RegularPlayerActivity;

/**
 * Taps on the player's touch area (kind 0) and on the image (kind 1) show or hide the controls.
 */
public final class ClickHandler implements View.OnClickListener {
    public final RegularPlayerActivity activity;

    public ClickHandler(RegularPlayerActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RegularPlayerActivity.toggleControls(activity);
    }
}
