/*
 * Each instance is one step bound to a RegularPlayerActivity; run switches on kind and changes the
 * activity's player, views and fields directly.
 */
package app.media;

import android.view.View;

import se.meltafen.vrtv.R;
import se.meltafen.vrtv.RegularPlayerActivity;

/**
 * The player screen's posted steps: 0 media loaded (start playing, at the resume position once),
 * 1 second half of hiding the controls, 2 second half of showing them, 3 auto-hide, 4 and 5 the
 * brightness and volume panels start out as fadeOut leaves them (GONE).
 */
public final class UiAction implements Runnable {
    public final RegularPlayerActivity activity;
    public final int kind;

    public UiAction(RegularPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        RegularPlayerActivity a = activity;
        switch (kind) {
            case 0:
                // Does nothing when there is no player or it is already playing.
                if (a.player != null && !a.player.isPlaying()) {
                    a.player.play();
                    // Seeks only after play, and only for a saved position above 0.
                    if (a.lastPos > 0) a.player.seekTo(a.lastPos);
                    a.lastPos = 0;
                    a.playPauseButton.setImageResource(R.drawable.ic_vt_pause);
                }
                break;
            case 1:
                // Hides the status and navigation bars; immersive sticky lets a swipe bring them
                // back briefly without leaving this mode.
                a.touchArea.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                a.controlsVisible = false;
                break;
            case 2:
                a.topBar.setVisibility(View.VISIBLE);
                // setListener(null) drops any end listener left from an earlier animation of
                // topBar, which would otherwise run again when this one ends.
                a.topBar.animate().translationY(0).setDuration(200).setListener(null);
                break;
            case 3:
                a.hideControls();
                break;
            default:
                // Kind 4 means the brightness panel; every other kind that reaches here means the
                // volume panel.
                View panel = kind == 4 ? a.brightnessPanel : a.volumePanel;
                panel.setAlpha(0f);
                // Shifted up by its own height, which is 0 if the panel has not been laid out yet.
                panel.setTranslationY(-panel.getHeight());
                panel.setVisibility(View.GONE);
                break;
        }
    }
}
