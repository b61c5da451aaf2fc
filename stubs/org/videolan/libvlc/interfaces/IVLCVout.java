// Stand-in for LibVLC's IVLCVout (org.videolan.libvlc.interfaces): the video output of a MediaPlayer
// (surfaces, views, callbacks, the video layout report).
package org.videolan.libvlc.interfaces;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public interface IVLCVout {
    interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);
        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight,
                int sarNum, int sarDen);
    }

    void setVideoSurface(Surface surface, SurfaceHolder holder);

    void setSubtitlesSurface(Surface surface, SurfaceHolder holder);

    void setVideoView(SurfaceView view);

    void setSubtitlesView(SurfaceView view);

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    void attachViews(OnNewVideoLayoutListener listener);

    boolean areViewsAttached();

    void detachViews();

    void setWindowSize(int width, int height);
}
