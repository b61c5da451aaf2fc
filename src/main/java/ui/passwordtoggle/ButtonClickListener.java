package ui.passwordtoggle;

import android.view.View;

import app.media.FileBrowserFragment;

/** Click listener shared by several owners; kind 4 is the detail view's play button. */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 4) {
            ((FileBrowserFragment) target).startPlayback();
        }
    }
}
