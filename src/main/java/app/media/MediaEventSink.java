package app.media;

import org.videolan.libvlc.interfaces.IMedia;

/**
 * Attached to every Media built by VlcVideoPlayer.open; each event is received and dropped.
 */
public final class MediaEventSink implements IMedia.EventListener {
    @Override
    public final void onEvent(IMedia.Event event) {
    }
}
