// Stand-in for LibVLC's AWindow (org.videolan.libvlc), the IVLCVout of a MediaPlayer: keeps the surfaces,
// views and callbacks, and once views are attached and the media's video size is known, reports that
// size as the video layout on the main looper.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

class AWindow implements IVLCVout {
    private final MediaPlayer player;
    private final ArrayList<Callback> callbacks = new ArrayList<>();
    private Surface videoSurface, subtitlesSurface;
    private SurfaceView videoView, subtitlesView;
    private OnNewVideoLayoutListener layoutListener;
    private int windowWidth, windowHeight;

    AWindow(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void setVideoSurface(Surface surface, SurfaceHolder holder) {
        videoSurface = surface;
    }

    @Override
    public void setSubtitlesSurface(Surface surface, SurfaceHolder holder) {
        subtitlesSurface = surface;
    }

    @Override
    public void setVideoView(SurfaceView view) {
        videoView = view;
    }

    @Override
    public void setSubtitlesView(SurfaceView view) {
        subtitlesView = view;
    }

    @Override
    public void addCallback(Callback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Attaches even when no video surface or view has been set, whereas LibVLC's AWindow throws
     * IllegalStateException in that case.
     */
    @Override
    public void attachViews(OnNewVideoLayoutListener listener) {
        layoutListener = listener;
        for (Callback callback : new ArrayList<>(callbacks)) callback.onSurfacesCreated(this);
        reportLayout();
    }

    @Override
    public boolean areViewsAttached() {
        return layoutListener != null;
    }

    @Override
    public void detachViews() {
        if (layoutListener == null) return;
        layoutListener = null;
        for (Callback callback : new ArrayList<>(callbacks)) callback.onSurfacesDestroyed(this);
    }

    @Override
    public void setWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
    }

    void reportLayout() {
        OnNewVideoLayoutListener listener = layoutListener;
        Media media = player.media();
        IMedia.Track track = media == null ? null : media.getTrack(0);
        if (listener == null || !(track instanceof IMedia.VideoTrack)) return;
        int w = ((IMedia.VideoTrack) track).width, h = ((IMedia.VideoTrack) track).height;
        // The layout always reports the full decoded size as the visible size, with a 1:1 sample
        // aspect ratio; LibVLC reports the decoder's actual values.
        new Handler(Looper.getMainLooper()).post(() -> listener.onNewVideoLayout(this, w, h, w, h, 1, 1));
    }
}
