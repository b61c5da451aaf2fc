// Stand-in for Google VR's GvrView (com.google.vr.sdk.base): a plain view (no GL thread) that runs
// its StereoRenderer for one frame on each drawFrame() call, one eye per half in stereo mode. From
// onResume until onPause/shutdown it draws a frame per frame callback of the main looper, about 60
// a second, as the GL thread does per vsync on a device.
// Viewer params are shared by the process through VrParamsProviderFactory's provider.
package com.google.vr.sdk.base;

import android.content.Context;
import android.view.Choreographer;
import android.widget.FrameLayout;
import com.google.vr.cardboard.VrParamsProviderFactory;

public class GvrView extends FrameLayout {
    public interface StereoRenderer {
        void onNewFrame(HeadTransform headTransform);
        void onDrawEye(Eye eye);
        void onFinishFrame(Viewport viewport);
        void onSurfaceChanged(int width, int height);
        void onSurfaceCreated(javax.microedition.khronos.egl.EGLConfig config);
        void onRendererShutdown();
    }

    private StereoRenderer renderer;
    private boolean stereo = true;
    private boolean surfaceCreated;
    private final Choreographer.FrameCallback frames = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            drawFrame();
            Choreographer.getInstance().postFrameCallbackDelayed(this, 16);
        }
    };

    public GvrView(Context context) {
        super(context);
    }

    public void setRenderer(StereoRenderer renderer) {
        this.renderer = renderer;
    }

    public void setEGLContextClientVersion(int version) {
    }

    public void setStereoModeEnabled(boolean enabled) {
        stereo = enabled;
    }

    /** The viewer params of the process, as the params provider keeps them (defaults when none are stored). */
    public GvrViewerParams getGvrViewerParams() {
        GvrViewerParams stored = VrParamsProviderFactory.create(getContext()).readDeviceParams();
        return stored != null ? stored : new GvrViewerParams();
    }

    public boolean updateGvrViewerParams(GvrViewerParams params) {
        return VrParamsProviderFactory.create(getContext()).writeDeviceParams(new GvrViewerParams(params));
    }

    /**
     * Does nothing, since there is no head tracker to reset.
     */
    public void recenterHeadTracker() {
    }

    public void onResume() {
        Choreographer.getInstance().postFrameCallback(frames);
    }

    public void onPause() {
        Choreographer.getInstance().removeFrameCallback(frames);
    }

    public void shutdown() {
        onPause();
        if (renderer != null && surfaceCreated) renderer.onRendererShutdown();
        surfaceCreated = false;
    }

    /** Draws one frame synchronously (what the GL thread does per vsync on a device). */
    public void drawFrame() {
        int w = Math.max(getWidth(), 2), h = Math.max(getHeight(), 1);
        if (!surfaceCreated) {
            surfaceCreated = true;
            // Passes null for the EGLConfig, where Google VR passes the config it chose for the
            // surface.
            renderer.onSurfaceCreated(null);
            renderer.onSurfaceChanged(w, h);
        }
        renderer.onNewFrame(new HeadTransform());
        if (stereo) {
            Eye left = new Eye(Eye.Type.LEFT);
            // Halves the width evenly, where Google VR sizes each eye's viewport from the viewer
            // and screen geometry.
            left.getViewport().setViewport(0, 0, w / 2, h);
            renderer.onDrawEye(left);
            Eye right = new Eye(Eye.Type.RIGHT);
            right.getViewport().setViewport(w / 2, 0, w / 2, h);
            renderer.onDrawEye(right);
        } else {
            Eye mono = new Eye(Eye.Type.MONOCULAR);
            mono.getViewport().setViewport(0, 0, w, h);
            renderer.onDrawEye(mono);
        }
        Viewport full = new Viewport();
        full.setViewport(0, 0, w, h);
        renderer.onFinishFrame(full);
    }
}
