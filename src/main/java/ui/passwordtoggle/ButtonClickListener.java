/*
 * Starts playback on the fragment when the view it is attached to is clicked.
 */
package ui.passwordtoggle;

import android.view.View;

import app.media.FileBrowserFragment;

/** The detail view's play button (kind 4, its only use). */
public final class ButtonClickListener implements View.OnClickListener {
    public final FileBrowserFragment fragment;

    /**
     * The kind argument is not stored, so every instance behaves the same.
     */
    public ButtonClickListener(FileBrowserFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; the fragment decides what to play.
        fragment.startPlayback();
    }
}
