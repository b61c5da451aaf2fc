package se.meltafen.vrtv;

import android.app.Activity;
import android.view.View;

import com.google.vr.ndk.base.DaydreamApi;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrActivity;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.HeadTransform;
import com.google.vr.sdk.base.Viewport;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;

import app.media.StringPair;
import app.text.render.CueList;

/**
 * The VR screen: a GvrActivity that renders the scene through its GvrView as the StereoRenderer.
 */
public class DisplayActivity extends GvrActivity implements GvrView.StereoRenderer {
    /** Credentials per path, shared across instances. */
    public static final HashMap<String, StringPair> authResults = new HashMap<>();
    public static final AtomicBoolean shutdownRequested = new AtomicBoolean(false);

    public GvrView gvrView;
    public DaydreamApi daydreamApi;
    public Activity hostActivity;
    public View exitVrButton;
    public boolean stereoEnabled;
    public long fuseTimeout;
    public boolean wasConnected;
    public boolean appButtonToggled;
    public int currentLayout;
    public int width, height;
    public int screenMode;
    public CueList cueList;
    public boolean cuesLoaded;
    public long resumeTime = -1L;
    public String screenType, projectionType, videoType;
    public long lastPosition;
    public float inverseZoom = 1.0f;
    public long elapsedTime;

    public void recenter(View view) {
    }

    public void updateLayout(int layout) {
    }

    public void applyScreenMode(int mode) {
    }

    public void updateScreenLayout() {
    }

    public void setAspectRatio(String ratio) {
    }

    public void applyFovScale(float scale) {
    }

    public void setZoomLevel(float value) {
    }

    public void setOffsetY(float value) {
    }

    public void setParallaxScale(float value) {
    }

    public void setDepth(float value) {
    }

    public void clearFocusedItem() {
    }

    public void loadCurrentMedia() {
    }

    public void scheduleResume(long wallClockMs) {
    }

    public long syncPlayback(long elapsedOffset, long remotePosition) {
        return 0L;
    }

    public void updateSubtitleLayout() {
    }

    @Override
    public void onNewFrame(HeadTransform headTransform) {
    }

    @Override
    public void onDrawEye(Eye eye) {
    }

    @Override
    public void onFinishFrame(Viewport viewport) {
    }

    @Override
    public void onSurfaceChanged(int w, int h) {
    }

    @Override
    public void onSurfaceCreated(EGLConfig config) {
    }

    @Override
    public void onRendererShutdown() {
    }
}
