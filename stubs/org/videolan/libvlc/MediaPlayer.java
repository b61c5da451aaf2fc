// Stand-in for LibVLC's MediaPlayer (org.videolan.libvlc), without decoding: it keeps state, position and
// length (the media's duration). play() posts Playing, then TimeChanged every 250 ms while playing, and
// EndReached when the position reaches the length (EncounteredError for a missing local file); events come on the main looper. Tracks are those the
// media has: audio (off or track 1) when it has sound, no subtitles. A network media (smb, ftp, sftp) asks for a login
// through Dialog first, as browsing one does; postLogin lets it play (this stand-in reaches no server).
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.util.Arrays;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer {
    private static final int PLAYING = 0x104, END_REACHED = 0x109, ENCOUNTERED_ERROR = 0x10a, TIME_CHANGED = 0x10b;
    private static final long TICK_MS = 250;

    public static class Event {
        public final int type;
        private final long time;

        public Event(int type, long time) {
            this.type = type;
            this.time = time;
        }

        public long getTimeChanged() {
            return time;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AWindow vout = new AWindow(this);
    private final Runnable tick = this::tick;
    private EventListener listener;
    private Media media;
    private boolean playing;
    private long base, startedAt;
    private int audioTrack = -1;
    private boolean loggedIn;

    /**
     * The LibVLC argument is ignored here; the real player is created on that engine instance.
     */
    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        stop();
        this.media = media;
        loggedIn = false;
        audioTrack = media.hasAudio() ? 1 : -1;
        vout.reportLayout();
    }

    public IMedia getMedia() {
        return media;
    }

    Media media() {
        return media;
    }

    public void play() {
        if (playing || media == null) return;
        if (media.localFile() != null && !media.localFile().exists()) {
            post(new Event(ENCOUNTERED_ERROR, 0));
            return;
        }
        if (!loggedIn && Arrays.asList("smb", "ftp", "sftp").contains(media.getUri().getScheme())) {
            Dialog.display(new Dialog.LoginDialog("Authentication required",
                    "Please enter your credentials for " + media.getUri().getHost(), () -> {
                        loggedIn = true;
                        play();
                    }));
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        post(new Event(PLAYING, 0));
        main.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (!playing) return;
        base = getTime();
        playing = false;
        main.removeCallbacks(tick);
    }

    public void stop() {
        playing = false;
        base = 0;
        main.removeCallbacks(tick);
    }

    public void release() {
        stop();
        listener = null;
        media = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * This only resets the clock that getTime reads; LibVLC's setTime seeks the playing media.
     */
    public void setTime(long time) {
        base = time;
        startedAt = SystemClock.uptimeMillis();
    }

    public long getTime() {
        return playing ? base + SystemClock.uptimeMillis() - startedAt : base;
    }

    public long getLength() {
        return media == null ? -1 : media.getDuration();
    }

    private void tick() {
        long length = getLength(), time = getTime();
        if (length > 0 && time >= length) {
            playing = false;
            base = length;
            post(new Event(END_REACHED, 0));
            return;
        }
        post(new Event(TIME_CHANGED, time));
        main.postDelayed(tick, TICK_MS);
    }

    private void post(Event event) {
        main.post(() -> {
            if (listener != null) listener.onEvent(event);
        });
    }

    /**
     * This method, setScale and setVideoTrackEnabled are empty here; in LibVLC they change how the
     * video is scaled, shaped or decoded.
     */
    public void setAspectRatio(String aspect) {
    }

    public void setScale(float scale) {
    }

    public void setVideoTrackEnabled(boolean enabled) {
    }

    public TrackDescription[] getAudioTracks() {
        return media != null && media.hasAudio()
                ? new TrackDescription[] {new TrackDescription(-1, "Disable"), new TrackDescription(1, "Track 1")}
                : null;
    }

    public int getAudioTracksCount() {
        TrackDescription[] tracks = getAudioTracks();
        return tracks == null ? 0 : tracks.length;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public boolean setAudioTrack(int id) {
        if (getAudioTracksCount() == 0 || (id != -1 && id != 1)) return false;
        audioTrack = id;
        return true;
    }

    public TrackDescription[] getSpuTracks() {
        return null;
    }

    public int getSpuTracksCount() {
        return 0;
    }

    public int getSpuTrack() {
        return -1;
    }

    public boolean setSpuTrack(int id) {
        return false;
    }
}
