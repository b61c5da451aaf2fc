/*
 * Timer task that resumes video playback, chosen by kind: 0 and 1 use the display activity's video
 * screen and any other value a VideoScreenRenderer. Kind 1 also turns the activity's elapsedTime
 * into a duration.
 */
package app.media;

import android.os.SystemClock;

import java.util.TimerTask;

import app.browser.VideoScreenRenderer;
import se.meltafen.vrtv.DisplayActivity;

public final class DisplayTimerTask extends TimerTask {
    public final Object target;
    public final int kind;

    public DisplayTimerTask(DisplayActivity activity, long time) {
        target = activity;
        kind = 1;
    }

    public DisplayTimerTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DisplayActivity activity = (DisplayActivity) target;
                activity.videoScreen.resumePlayback();
                return;
            case 1:
                DisplayActivity activity2 = (DisplayActivity) target;
                activity2.videoScreen.resumePlayback();
                // elapsedTime holds the start time until here and the measured duration afterwards
                long now2 = SystemClock.elapsedRealtime();
                // For example, a start of 5000 ms and a now of 7500 ms leave elapsedTime at 2500.
                activity2.elapsedTime = now2 - activity2.elapsedTime;
                return;
            default:
                VideoScreenRenderer renderer = (VideoScreenRenderer) target;
                renderer.resumePlayback();
        }
    }
}
