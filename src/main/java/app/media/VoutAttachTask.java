/*
 * Attaches the VLC video output views to a VlcVideoPlayer. This happens only if the player's
 * player field is still non-null when run executes, not when the task is built.
 */
package app.media;

import org.videolan.libvlc.interfaces.IVLCVout;

public final class VoutAttachTask implements Runnable {
    public final VlcVideoPlayer holder;
    public final IVLCVout vout;

    public VoutAttachTask(VlcVideoPlayer videoPlayer, IVLCVout vout) {
        this.holder = videoPlayer;
        this.vout = vout;
    }

    @Override
    public final void run() {
        VlcVideoPlayer playerReference = this.holder;
        if (playerReference.player != null) {
            this.vout.attachViews(playerReference);
        }
    }
}
