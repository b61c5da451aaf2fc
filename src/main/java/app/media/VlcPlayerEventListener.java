/*
 * Turns libvlc player events into calls on the owning VlcVideoPlayer. When playback starts, each
 * video track's size is reported; end of media restarts playback; errors are posted to the
 * player's main-looper handler; time changes go to the listener. Nothing is cached between events:
 * each one reads the player, handler and listener fields of VlcVideoPlayer afresh. So a listener
 * swapped with setEventListener takes effect on the next event, and a released player silences the
 * rest. Other event types fall through and do nothing.
 */
package app.media;

import android.util.Log;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

public final class VlcPlayerEventListener implements MediaPlayer.EventListener {
    /**
     * The player that created this listener in initialize; events read its fields at the moment
     * they arrive.
     */
    public final VlcVideoPlayer videoPlayer;

    public VlcPlayerEventListener(VlcVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public final void onEvent(MediaPlayer.Event event) {
        VlcVideoPlayer videoPlayer = this.videoPlayer;
        MediaPlayer mediaPlayer = videoPlayer.player;
        // After VlcVideoPlayer.release the player field is null, so late events are ignored.
        if (mediaPlayer != null) {
            int type = event.type;
            // 260: playing
            if (type != 260) {
                switch (type) {
                    // end reached: restart playback
                    case 265:
                        // Stopping first resets the ended player so play() starts the media over,
                        // which loops it without end.
                        mediaPlayer.stop();
                        videoPlayer.player.play();
                        return;
                    // encountered error
                    case 266:
                        {
                            Log.e("VRTV", "Encountered error!");
                            // Message 1 goes to the PlayerMessageHandler on the main looper set up
                            // in VlcVideoPlayer.initialize.
                            videoPlayer.handler.sendEmptyMessage(1);
                            return;
                        }
                    // time changed
                    case 267:
                        {
                            PlayerEventListener listener = videoPlayer.listener;
                            if (listener != null) {
                                // The new time is handed over as libvlc reports it, with no
                                // conversion.
                                listener.onTimeChanged(event.getTimeChanged());
                                return;
                            }
                            // With no listener set, a time change is simply dropped.
                            break;
                        }
                    default:
                        break;
                }
            } else {
                // Each time playback starts every video track reports its size, so media with
                // several video tracks calls the listener several times.
                IMedia media = mediaPlayer.getMedia();
                // Example: media with one video and one audio track calls onVideoSizeChanged once,
                // with the video track's width and height; the track count is read again on each
                // pass.
                for (int i = 0; i < media.getTrackCount(); i++) {
                    IMedia.Track track = media.getTrack(i);
                    // video track
                    if (track.type == 1) {
                        IMedia.VideoTrack videoTrack = (IMedia.VideoTrack) track;
                        PlayerEventListener listener = videoPlayer.listener;
                        if (listener != null) {
                            listener.onVideoSizeChanged(videoTrack.width, videoTrack.height);
                        }
                    }
                }
            }
        }
    }
}
