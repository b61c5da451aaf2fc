/*
 * Drives one libvlc MediaPlayer behind the MediaPlayerController calls. initialize must run first:
 * it reads the decoding preference, creates the player, registers a VlcPlayerEventListener and
 * builds the main-looper handler for error messages. open or setDataSource then builds a Media,
 * and loadMedia configures it and hands it to the player. The surface methods attach video output
 * with this object as vout callback and layout listener. Playback state flows back through
 * VlcPlayerEventListener and onNewVideoLayout to the single PlayerEventListener, and release tears
 * the player down and nulls it so later calls fall through their guards.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import handlers.PlayerMessageHandler;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

/**
 * Wraps one libvlc MediaPlayer. player is null before initialize, after a failed initialize and
 * after release; the guarded methods then do nothing or return 0, -1 or null.
 */
public final class VlcVideoPlayer implements MediaPlayerController, IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener {
    public MediaPlayer player;
    /**
     * The one listener that both this class and VlcPlayerEventListener call; setEventListener
     * replaces it, and null silences size, time, seek and ready callbacks.
     */
    public PlayerEventListener listener;
    /**
     * Built on the main looper in initialize; VlcPlayerEventListener posts message 1 to it on a
     * playback error.
     */
    public Handler handler;
    /**
     * Only affects media loaded after it changes; media already set keeps the decoder flags it was
     * given.
     */
    public boolean hwDecoding = true;
    @Override
    public void open(Activity act, Uri uri) {
        // act is not used; the media gets a MediaEventSink for its own events, which setDataSource
        // does not add.
        Media media = new Media(LibVlcFactory.getLibVlc(), uri);
        media.setEventListener(new MediaEventSink());
        this.loadMedia(media);
        // The player holds its own reference after setMedia, so this method's reference is
        // released at once.
        media.release();
    }
    @Override
    public void initialize(Context context) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            // Read before any media is loaded because loadMedia uses it; hardware decoding is on
            // unless the preference says otherwise.
            hwDecoding = settings.getBoolean("pref_vlc_hwdecoding", true);
            // Create the media player and connect to listener.
            this.player = new MediaPlayer(LibVlcFactory.getLibVlc());
            this.player.setEventListener(new VlcPlayerEventListener(this));
            // PlayerMessageHandler is given this player and kind 1, and answers only message 1.
            handler = new Handler(Looper.getMainLooper(), new PlayerMessageHandler(this, 1));
        } catch (Exception err) {
            // A failure here leaves player null.
            err.printStackTrace();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Needs a player from a successful initialize. attachViews(this) also registers this
        // object as the layout listener, so onNewVideoLayout reports sizes for this surface.
        final IVLCVout ivlcVout = this.player.getVLCVout();
        ivlcVout.setVideoSurface(surface, null);
        ivlcVout.addCallback(this);
        ivlcVout.attachViews(this);
    }

    @Override
    public void setSurfaces(Surface surface, Surface subtitlesSurface) {
        // Same precondition as setSurface, but the views are attached later through the
        // main-thread queue, so they are not yet attached when this method returns.
        final IVLCVout ivlcVout = this.player.getVLCVout();
        // Views already attached are detached first so they can be attached again to the new
        // surfaces.
        if (ivlcVout.areViewsAttached()) {
            ivlcVout.detachViews();
        }
        ivlcVout.setVideoSurface(surface, null);
        ivlcVout.setSubtitlesSurface(subtitlesSurface, null);
        ivlcVout.addCallback(this);
        // Attach the views on the main thread.
        new Handler(Looper.getMainLooper()).post(new VoutAttachTask(this, ivlcVout));
    }

    @Override
    public void setVideoViews(SurfaceView surface, SurfaceView subtitlesSurface) {
        // Takes SurfaceView objects instead of bare surfaces and attaches at once, again with this
        // object as callback and layout listener.
        final IVLCVout ivlcVout = this.player.getVLCVout();
        ivlcVout.setVideoView(surface);
        ivlcVout.setSubtitlesView(subtitlesSurface);
        ivlcVout.addCallback(this);
        ivlcVout.attachViews(this);
    }

    @Override
    public void setWindowSize(int width, int height) {
        // Does nothing without a player or a video output.
        if (this.player != null) {
            final IVLCVout ivlcVout = this.player.getVLCVout();
            if (ivlcVout != null) {
                ivlcVout.setWindowSize(width, height);
                // A null aspect ratio and scale 0 let libvlc fit the video to the new window size
                // instead of keeping an earlier ratio or zoom.
                this.player.setAspectRatio(null);
                this.player.setScale(0);
            }
        }
    }

    @Override
    public void setDataSource(String mediaUrl) {
        // A null location is logged and ignored; any media already set stays loaded.
        if (mediaUrl == null) {
            Log.e("VRTV", "Invalid media location");
            return;
        }
        // The location string goes to libvlc as given; unlike open, no media event listener is set
        // here.
        Media media = new Media(LibVlcFactory.getLibVlc(), mediaUrl);
        this.loadMedia(media);
        media.release();
    }

    @Override
    public void setEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void play() {
        if (this.player != null) {
            this.player.play();
        }
    }

    @Override
    public void pause() {
        if (this.player != null) {
            this.player.pause();
        }

    }

    @Override
    public void onPause() {
        // Pausing keeps the player and its media, so play resumes from the same point.
        this.pause();
    }

    @Override
    public void stop() {
        if (this.player != null) {
            // stop keeps the player, unlike release, so the media can be played again.
            this.player.stop();
        }
    }

    @Override
    public void release() {
        if (this.player == null) {
            return;
        }
        // Event listeners are cleared before anything is released so no callback reaches a
        // released media or player.
        IMedia media = this.player.getMedia();
        // Null when no media was ever set; the player is still released.
        if (media != null) {
            media.setEventListener(null);
            media.release();
        }
        this.player.setEventListener(null);
        this.player.setVideoTrackEnabled(false);
        IVLCVout vout = this.player.getVLCVout();
        vout.removeCallback(this);
        vout.detachViews();
        // Views are detached and the vout callback removed before the player itself is released.
        this.player.release();
        // Later calls see null and do nothing; VlcPlayerEventListener also drops events once this is
        // null.
        this.player = null;
    }

    @Override
    public void seekTo(long position) {
        if (this.player != null) {
            // position goes to setTime unchanged, in the same units that getCurrentPosition
            // returns from getTime.
            this.player.setTime(position);
        }
        // The listener hears onSeek after every seek, even when no player exists.
        if (listener != null) {
            listener.onSeek();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (this.player != null) {
            return this.player.getTime();
        }
        // Without a player, position and duration both read 0.
        return 0;
    }

    @Override
    public long getDuration() {
        if (this.player != null) {
            return this.player.getLength();
        }
        return 0;
    }

    /**
     * Selects the audio track after the current id, wrapping to the first; an id not in the list
     * counts as index 0, so index 1 is chosen. Returns 1 without switching when there is exactly
     * one track, -1 on a wrap to index 0, with no tracks (id -2 is set) or with no player, else
     * the new index. Example: ids [-1, 3, 4] with 4 current selects -1 and returns -1; with 3
     * current selects 4 and returns 2.
     */
    @Override
    public int selectNextAudioTrack() {
        if (this.player != null) {
            final int currentTrack = this.player.getAudioTrack();
            MediaPlayer.TrackDescription[] availableTracks = this.player.getAudioTracks();
            int currentIndex = 0;
            for (int i = 0; i < this.player.getAudioTracksCount(); ++i) {
                if (availableTracks[i].id == currentTrack) {
                    currentIndex = i;
                    break;
                }
            }
            if (++currentIndex >= this.player.getAudioTracksCount()) {
                currentIndex = 0;
            }
            if (this.player.getAudioTracksCount() == 1) {
                // don't switch tracks if there is only one track
                return 1;
            }
            MediaPlayer.TrackDescription[] tracks = this.player.getAudioTracks();
            int newTrackId;
            if (tracks == null || currentIndex < 0 || currentIndex >= tracks.length) {
                newTrackId = -2;
            } else {
                newTrackId = tracks[currentIndex].id;
            }

            this.player.setAudioTrack(newTrackId);

            if (currentIndex == 0) {
                return -1;
            }
            return currentIndex;
        }
        return -1;
    }

    @Override
    public String getSubtitleTrackName(int trackIdx) {
        if (this.player != null) {
            // trackIdx is a position in the spu list, the kind of value selectNextSubtitleTrack
            // returns; an index out of range or a null entry gives null.
            if (trackIdx >= 0 && trackIdx < this.player.getSpuTracksCount()) {
                MediaPlayer.TrackDescription track = this.player.getSpuTracks()[trackIdx];
                if (track != null) {
                    return track.name;
                }
            }
        }
        return null;
    }

    /**
     * Same cycling over the spu tracks, but a wrap to index 0 returns 0 rather than -1, and -1
     * only means no player. Example: ids [-1, 2] with -1 current selects 2 and returns 1.
     */
    @Override
    public int selectNextSubtitleTrack() {
        if (this.player == null) {
            return -1;
        }
        final int currentTrackId = this.player.getSpuTrack();
        MediaPlayer.TrackDescription[] availableTracks = this.player.getSpuTracks();
        int currentIndex = 0;
        // Example: with ids [-1, 2, 5] and 5 current, the loop stops at index 2. The increment
        // reaches 3, equal to the count, so index 0 is chosen, id -1 is set and 0 is returned.
        for (int i = 0; i < this.player.getSpuTracksCount(); ++i) {
            if (availableTracks[i].id == currentTrackId) {
                currentIndex = i;
                break;
            }
        }
        if (++currentIndex >= this.player.getSpuTracksCount()) {
            currentIndex = 0;
        }
        // A single track returns 1 even though its only index is 0, so 1 can mean either no change
        // or a move to index 1.
        if (this.player.getSpuTracksCount() == 1) {
            // don't switch tracks if there is only one track
            return 1;
        }
        MediaPlayer.TrackDescription[] tracks = this.player.getSpuTracks();
        int newTrackId = -2;
        if (tracks == null || currentIndex < 0 || currentIndex >= tracks.length) {
            newTrackId = -2;
        } else {
            newTrackId = tracks[currentIndex].id;
        }

        this.player.setSpuTrack(newTrackId);

        return currentIndex;

    }

    @Override
    public String getAudioTrackName(int trackIdx) {
        if (this.player != null) {
            // Same bounds rule over the audio list; selectNextAudioTrack reports index 0 as -1,
            // which this method answers with null.
            if (trackIdx >= 0 && trackIdx < this.player.getAudioTracksCount()) {
                MediaPlayer.TrackDescription track = this.player.getAudioTracks()[trackIdx];
                if (track != null) {
                    return track.name;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isPlaying() {
        if (this.player != null) {
            return this.player.isPlaying();
        }
        return false;
    }


    // Presentation

    @Override
    public void onSurfacesCreated(IVLCVout vout) {
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {
    }

    /**
     * On every layout change the listener gets the full width and height, not the visible size,
     * and then onMediaReady.
     */
    @Override
    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // The visible size and sample aspect ratio arguments are not used.
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
            listener.onMediaReady();
        }
    }

    /**
     * Shared by open and setDataSource; the caller still owns media and releases it after this
     * returns, whether or not a player took it.
     */
    public final void loadMedia(Media media) {
        // Both hardware decoder flags follow hwDecoding.
        if (this.hwDecoding) {
            media.setHWDecoderEnabled(true, true);
        } else {
            media.setHWDecoderEnabled(false, false);
        }
        // Options are added before setMedia so they apply to this item.
        media.addOption(":input-fast-seek");
        // With no player the media is configured but never set, and the caller still releases it.
        if (this.player != null) {
            this.player.setMedia(media);
            // The listener is told only after a player has taken the media.
            if (this.listener != null) {
                this.listener.onMediaReady();
            }
        }
    }
}
