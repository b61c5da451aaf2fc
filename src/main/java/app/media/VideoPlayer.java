/*
 * initialize must run first: it creates the MediaPlayer and a main-looper handler. open or
 * setDataSource starts an asynchronous prepare, and onPrepared sets prepared. That flag gates
 * play, seek, position, duration and track queries, which return 0, -1, null or nothing before
 * then. stop returns the player to idle for a new source, and release frees it.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import app.support.TaskRunner;

import java.io.IOException;
import java.util.ArrayList;

/**
 * MediaPlayerController over android.media.MediaPlayer. The listener hears onMediaReady once
 * the media is prepared (as VlcVideoPlayer does once the media is set), onSeek after
 * each seek, and onTimeChanged every 200 ms while playing (progressTicker). Playback loops.
 * Subtitles are not the player's: the player screen draws them itself, so there are no subtitle
 * tracks to cycle.
 */
public final class VideoPlayer implements MediaPlayerController, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener {
    public PlayerEventListener listener;
    public MediaPlayer player;
    public Handler handler;
    public final Runnable progressTicker = new TaskRunner(this, 8);
    /**
     * False until onPrepared, and false again after stop or release.
     */
    public boolean prepared;

    @Override
    public void initialize(Context context) {
        handler = new Handler(Looper.getMainLooper());
        player = new MediaPlayer();
        player.setLooping(true);
        player.setOnPreparedListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnSeekCompleteListener(this);
    }

    @Override
    public void open(Activity activity, Uri uri) {
        try {
            player.setDataSource(activity, uri);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            Log.e("VRTV", "Cannot open " + uri, e);
        }
    }

    @Override
    public void setDataSource(String dataSource) {
        try {
            player.setDataSource(dataSource);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            Log.e("VRTV", "Cannot open " + dataSource, e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (listener != null) listener.onMediaReady();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (listener != null) listener.onVideoSizeChanged(width, height);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (listener != null) listener.onSeek();
    }

    @Override
    public void setVideoViews(SurfaceView videoSurface, SurfaceView subtitleSurface) {
        player.setDisplay(videoSurface.getHolder());
    }

    @Override
    public void setSurfaces(Surface videoSurface, Surface subsSurface) {
        player.setSurface(videoSurface);
    }

    @Override
    public void setSurface(Surface videoSurface) {
        player.setSurface(videoSurface);
    }

    @Override
    public void setEventListener(PlayerEventListener eventListener) {
        listener = eventListener;
    }

    @Override
    public void setWindowSize(int width, int height) {
        // The surface view's layout scales the picture.
    }

    @Override
    public void play() {
        // A play before prepare finishes is dropped, not queued; it has to be called again after
        // onMediaReady.
        if (!prepared) return;
        player.start();
        // Removing first keeps at most one pending ticker post.
        handler.removeCallbacks(progressTicker);
        handler.post(progressTicker);
    }

    @Override
    public void pause() {
        if (isPlaying()) player.pause();
    }

    @Override
    public void onPause() {
        pause();
    }

    /** Back to idle, so that a new data source can be set. */
    @Override
    public void stop() {
        if (player == null) return;
        handler.removeCallbacks(progressTicker);
        // Cleared before reset so that no guarded call reaches the player in the idle state.
        prepared = false;
        player.reset();
    }

    @Override
    public void release() {
        if (player == null) return;
        handler.removeCallbacks(progressTicker);
        prepared = false;
        player.release();
        // After this the prepared-guarded methods return defaults, but open, setDataSource and the
        // surface setters need initialize to run again.
        player = null;
    }

    @Override
    public void seekTo(long pos) {
        // Cast to int milliseconds, the unit MediaPlayer.seekTo takes.
        if (prepared) player.seekTo((int) pos);
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** Selects the audio track after the selected one, wrapping; returns its place or -1 (none). */
    @Override
    public int selectNextAudioTrack() {
        ArrayList<Integer> audio = audioTracks();
        if (audio.isEmpty()) return -1;
        // Example: with audio tracks at indices [1, 3] and 3 selected, indexOf gives 1, next is 0,
        // track 1 is selected and 0 is returned. When the selected track is not in the list,
        // indexOf gives -1 and the first audio track is chosen.
        int next = (audio.indexOf(player.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO)) + 1) % audio.size();
        player.selectTrack(audio.get(next));
        return next;
    }

    @Override
    public String getAudioTrackName(int audioTrackIndex) {
        ArrayList<Integer> audio = audioTracks();
        // The index is a place among the audio tracks, as returned by selectNextAudioTrack, not a
        // raw track index.
        if (audioTrackIndex < 0 || audioTrackIndex >= audio.size()) return null;
        return player.getTrackInfo()[audio.get(audioTrackIndex)].getLanguage();
    }

    /** The indices of the audio tracks among all tracks. */
    private ArrayList<Integer> audioTracks() {
        ArrayList<Integer> audio = new ArrayList<>();
        // getTrackInfo is read only once prepared; before that the list is empty.
        if (!prepared) return audio;
        MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) audio.add(i);
        }
        return audio;
    }

    @Override
    public int selectNextSubtitleTrack() {
        return 0;
    }

    @Override
    public String getSubtitleTrackName(int trackIndex) {
        return null;
    }
}
