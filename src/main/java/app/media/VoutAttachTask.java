package app.media;

import org.videolan.libvlc.interfaces.IVLCVout;

public final class VoutAttachTask implements Runnable {
    public final VideoPlayer2 holder;
    public final IVLCVout vout;

    public VoutAttachTask(VideoPlayer2 videoPlayer, IVLCVout vout) {
        this.holder = videoPlayer;
        this.vout = vout;
    }

    @Override
    public final void run() {
        VideoPlayer2 playerReference = this.holder;
        if (playerReference.player != null) {
            this.vout.attachViews(playerReference);
        }
    }
}
