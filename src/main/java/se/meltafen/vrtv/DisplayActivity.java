/*
 * Runs the VR viewing screen on two threads. On the UI thread, onCreate resolves the intent into
 * currentMedia and the screen, video and projection type strings, then starts the controller scan,
 * the magnetic-field detector thread and the sync server. On the GL thread, onSurfaceCreated
 * builds the shaders, scene graph, menus and subtitle nodes. Each frame, onNewFrame casts a ray,
 * hit-tests, fires the gaze fuse and latches video frames, and then onDrawEye draws each eye.
 * Keys, triggers and callbacks change fields such as focusedItem, fuseTimeout and currentLayout
 * and re-apply them through updateLayout and updateScreenLayout; code that can run before
 * onSurfaceCreated checks those members for null.
 */
package se.meltafen.vrtv;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.vr.ndk.base.DaydreamApi;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrActivity;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.HeadTransform;
import com.google.vr.sdk.base.Viewport;

import org.videolan.libvlc.Dialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;

import app.browser.ButtonMaterial;
import app.browser.ColorMaterial;
import app.browser.CursorProgram;
import app.browser.CursorRenderer;
import app.browser.EnvironmentProgram;
import app.browser.EnvironmentRenderer;
import app.browser.FileBrowser;
import app.browser.GridPanel;
import app.browser.GroupListener;
import app.browser.ImageNode;
import app.browser.MediaBrowserView;
import app.browser.SceneNode;
import app.browser.SettingsPanel;
import app.browser.ShaderHandles;
import app.browser.SliderMaterial;
import app.browser.TextLabel;
import app.browser.TextureCycler;
import app.browser.ThumbnailLoadTask;
import app.browser.TexturedWidget;
import app.browser.ToggleButton;
import app.browser.TooltipNode;
import app.browser.VideoScreenRenderer;
import app.browser.RenderEngine;
import app.di.SubtitleLoader;
import app.media.ControlKeyBindings;
import app.media.DialogCallbacks;
import app.media.DisplayAction;
import app.media.DisplayTimerTask;
import app.media.FileBrowserFragment;
import app.media.HostPingTask;
import app.media.KeyAction;
import app.media.LibVlcFactory;
import app.media.MediaItem;
import app.media.MediaPlayerController;
import app.media.MeshBuilder;
import app.media.NtpClient;
import app.media.PermissionResultListener;
import app.media.ResolveTask;
import app.media.MagnetTriggerDetector;
import app.media.StringPair;
import app.media.VideoPlayer;
import app.media.VlcVideoPlayer;
import app.text.render.CueList;
import app.text.render.TextCue;
import compat.PermissionCompat;

/**
 * The VR screen: a GvrActivity that renders the scene through its GvrView as the StereoRenderer,
 * and the GroupListener of the nodes that report hover and selection to it.
 */
public class DisplayActivity extends GvrActivity implements GvrView.StereoRenderer, GroupListener {
    /** Credentials per path, shared across instances. */
    public static final HashMap<String, StringPair> authResults = new HashMap<>();
    /**
     * Reset to false in onCreate and set to true by onDestroy and onRendererShutdown; because it
     * is static, every instance and thread sees the same flag.
     */
    public static final AtomicBoolean shutdownRequested = new AtomicBoolean(false);
    /** Width/height of the aspect-ratio choices (after "auto", which takes the video's). */
    static final float[] ASPECTS = {0f, 4f / 3f, 16f / 9f, 2.35f};
    /**
     * Dwell time in ms from gaze focus to the automatic trigger; focus at uptime 10000 arms a
     * deadline of 11500.
     */
    static final long FUSE_MS = 1500L;
    /** The controller points along x of its own axes (DdRemoteController's orientation maps x to -z). */
    static final float[] CONTROLLER_FORWARD = {1f, 0f, 0f, 0f};

    public DdRemoteController remoteController;
    public GvrView gvrView;
    public DaydreamApi daydreamApi;
    public Activity hostActivity;
    public View exitVrButton;
    public boolean stereoEnabled;
    /**
     * Three states: 0 means the fuse is off (pref_UseFuse false) and never arms, -1 means on but
     * idle, and a positive value is the uptimeMillis deadline at which onNewFrame triggers.
     */
    public long fuseTimeout;
    /**
     * The node last focused by the cursor or the focus keys; onCardboardTrigger selects it, and
     * onItemBlur clears it only when the blurred node is this one.
     */
    public SceneNode focusedItem;
    public boolean wasConnected;
    /**
     * Flips which layout shows the menus; see updateLayout.
     */
    public boolean appButtonToggled;
    /**
     * 0 or 1 as read by updateLayout; onCreate picks 0 when the file browser is asked for or there
     * is no media.
     */
    public int currentLayout;
    public TexturedWidget volumeUpWidget, volumeDownWidget;
    /**
     * Used for the automatic aspect only when both are positive.
     */
    public int videoWidth, videoHeight;
    /**
     * Index into ASPECTS; 0 and out-of-range values fall back to the video's own aspect.
     */
    public int screenMode;
    public CueList cueList;
    public boolean cuesLoaded;
    public SubtitleNode subtitleView, primarySubtitles, secondarySubtitles;
    /**
     * -1 until scheduleResume stores the wall-clock time it was asked to resume at.
     */
    public long resumeTime = -1L;
    public String screenType, projectionType, videoType;
    public MediaItem currentMedia;
    /**
     * Position in ms handed to the screen by the next loadCurrentMedia; onPause saves it and
     * setMedia resets it to 0.
     */
    public long lastPosition;
    public VideoScreenRenderer videoScreen;
    /**
     * The last scale given to applyFovScale. A flat screen is sized by its inverse, and the zoom
     * keys divide or multiply it by 1.1.
     */
    public float inverseZoom = 1.0f;
    public SettingsPanel settingsMenu;
    public MediaBrowserView browserMenu;
    public FileBrowser dialogMenu;
    /**
     * elapsedRealtime at which syncPlayback last paused the player.
     */
    public long elapsedTime;
    public boolean subtitlesHidden;

    public RenderEngine renderer;
    public SceneNode scene;
    public CursorRenderer cursor;
    public TooltipNode tooltip;
    public MagnetTriggerDetector magnetTriggerDetector;
    /**
     * Static, so at most one sync server per process; both fields are only touched while holding
     * the DisplayActivity.class lock.
     */
    static NtpClient ntpServer;
    static Thread ntpThread;
    /**
     * Non-null only while sync pinging is on; toggleSync creates it and cancels it.
     */
    public Timer syncTimer;
    /**
     * How far in front of the viewer flat and curved screens stand, and the base size a flat
     * screen gets.
     */
    public float screenDistance = 4f;
    /**
     * Filled with the head pose each frame; renderer.headMatrix points at this same array, not at
     * a copy.
     */
    public final float[] headView = new float[16];
    /**
     * Scratch vector that holds the cursor ray in head space, rewritten each frame.
     */
    final float[] cursorInView = new float[4];
    public ImageView screenImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here because the flag is static, and an earlier instance may have raised it when
        // it was destroyed.
        shutdownRequested.set(false);
        Intent intent = getIntent();
        screenType = intent.getStringExtra("screenType");
        videoType = intent.getStringExtra("videoType");
        projectionType = intent.getStringExtra("projectionType");
        lastPosition = intent.getLongExtra("lastPos", 0L);
        stereoEnabled = intent.getBooleanExtra("vrmode", true);
        // The media comes from the serialized item first, then from a plain dataSource string,
        // then from the intent's data URI.
        currentMedia = (MediaItem) intent.getSerializableExtra("dataSourceMD");
        String dataSource = intent.getStringExtra("dataSource");
        Uri data = intent.getData();
        if (currentMedia == null && dataSource != null) {
            currentMedia = new MediaItem(dataSource, Uri.parse(dataSource).getLastPathSegment(), 1, false, null);
        } else if (currentMedia == null && data != null) {
            // Only content URIs go through the media query; any other scheme, or an empty query
            // result, builds an item straight from the URI.
            ArrayList<MediaItem> found = "content".equals(data.getScheme())
                    ? FileBrowserFragment.queryMediaFromUri(this, data) : new ArrayList<MediaItem>();
            currentMedia = found.isEmpty() ? new MediaItem(data.toString(), data.getLastPathSegment(), 1,
                    !"file".equals(data.getScheme()), null) : found.get(0);
        }
        // Missing extras fall back to the default strings for a flat screen, mono video and
        // equirectangular projection.
        if (screenType == null) screenType = getString(R.string.default_screentype_flat);
        if (videoType == null) videoType = getString(R.string.default_videotype_mono);
        if (projectionType == null) projectionType = getString(R.string.default_projection_equirectangular);
        // Layout 0 (menus) when the browser is asked for or there is nothing to play, otherwise 1
        // (video alone).
        currentLayout = intent.getBooleanExtra("openfilebrowser", false) || currentMedia == null ? 0 : 1;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // With the fuse on (the preference default) it starts idle at -1; with it off it stores 0,
        // which onItemFocus never arms.
        fuseTimeout = prefs.getBoolean("pref_UseFuse", true) ? -1L : 0L;

        gvrView = new GvrView(this);
        // An OpenGL ES 2 context, to match the GLES20 calls made in the renderer callbacks.
        gvrView.setEGLContextClientVersion(2);
        // This activity is its own stereo renderer, so the surface and frame callbacks below run
        // on the view's GL thread, not on the UI thread.
        gvrView.setRenderer(this);
        setGvrView(gvrView);
        Button exit = new Button(this);
        exit.setText(R.string.vr_exit);
        exit.setOnClickListener(v -> new DisplayAction(this, 1).run());
        exitVrButton = exit;
        FrameLayout root = new FrameLayout(this);
        root.addView(gvrView);
        root.addView(exit, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Puts a decoded image on the screen's surface (images have no player).
        screenImage = new ImageView(this) {
            @Override
            public void setImageBitmap(Bitmap bitmap) {
                // The source buffer takes the bitmap's size first, so the canvas locked next
                // matches it and the bitmap is stretched over the whole canvas.
                videoScreen.sourceSurfaceTexture.setDefaultBufferSize(bitmap.getWidth(), bitmap.getHeight());
                Canvas canvas = videoScreen.playerSurface.lockCanvas(null);
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                videoScreen.playerSurface.unlockCanvasAndPost(canvas);
            }
        };
        hostActivity = this;
        daydreamApi = DaydreamApi.create(this);
        remoteController = new DdRemoteController(this);
        remoteController.setCallback(new DisplayRemoteCallback(this));
        remoteController.startScan();

        magnetTriggerDetector = new MagnetTriggerDetector();
        magnetTriggerDetector.samples = new ArrayList<>();
        magnetTriggerDetector.distances = new float[20];
        magnetTriggerDetector.activity = this;
        magnetTriggerDetector.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        magnetTriggerDetector.sensor = magnetTriggerDetector.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        magnetTriggerDetector.handler = new Handler(Looper.getMainLooper());
        // A daemon thread never keeps the process alive; onDestroy detaches the activity and
        // unregisters the sensor listener instead of stopping the thread.
        Thread magnetThread = new Thread(magnetTriggerDetector);
        magnetThread.setDaemon(true);
        magnetThread.start();

        // One sync server (UDP 5001) per process, pointed at the VR screen that is open.
        synchronized (DisplayActivity.class) {
            // A dead server thread is replaced; a live one is kept, and only its activity is
            // swapped to this instance.
            if (ntpThread == null || !ntpThread.isAlive()) {
                ntpServer = new NtpClient();
                ntpThread = new Thread(ntpServer);
                ntpThread.setDaemon(true);
                ntpThread.start();
            }
            ntpServer.activity = this;
        }
        new DisplayAction(this, 2).run();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The GL view resumes with the activity, after super.onResume.
        gvrView.onResume();
        // DialogCallbacks detaches itself before leaving for the 2-D login, so it is set again here.
        Dialog.setCallbacks(LibVlcFactory.getLibVlc(), new DialogCallbacks(this));
        // videoScreen is null until the first onSurfaceCreated, so a first resume has no screen to
        // restart.
        if (videoScreen != null) videoScreen.resumePlayback();
    }

    @Override
    public void onPause() {
        MediaPlayerController player = videoScreen != null ? videoScreen.player : null;
        if (player != null) {
            // The position is read before pausing and kept for the next loadCurrentMedia.
            lastPosition = player.getCurrentPosition();
            player.pause();
        }
        gvrView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Raised first, before the sync server, detector, controller and player are detached or
        // released.
        shutdownRequested.set(true);
        synchronized (DisplayActivity.class) {
            // The server is detached only if it still points here, so a newer instance that has
            // already taken it over keeps it.
            if (ntpServer.activity == this) ntpServer.activity = null;
        }
        synchronized (magnetTriggerDetector) {
            magnetTriggerDetector.activity = null;
        }
        magnetTriggerDetector.sensorManager.unregisterListener(magnetTriggerDetector);
        if (syncTimer != null) syncTimer.cancel();
        remoteController.disconnect();
        // The player is released before the surface and texture it was given in loadCurrentMedia.
        releasePlayer();
        // videoScreen only exists if a GL surface was ever created.
        if (videoScreen != null) {
            videoScreen.playerSurface.release();
            videoScreen.sourceSurfaceTexture.release();
        }
        gvrView.shutdown();
        super.onDestroy();
    }

    // ---- GL set-up and frames (GL thread) ----

    @Override
    public void onSurfaceCreated(EGLConfig config) {
        // All GL objects are made here, because the GL context only exists on this thread;
        // onCreate has no renderer yet.
        renderer = new RenderEngine(getResources(), this);
        // Materials go into renderer.materials before any node below calls loadMaterial.
        registerMaterials();
        // Two shared buffers: index 0 holds the quad's positions and index 1 its full texture
        // coordinates.
        GLES20.glGenBuffers(2, renderer.quadBuffers, 0);
        upload(renderer.quadBuffers[0], MeshBuilder.quadVertices);
        upload(renderer.quadBuffers[1], MeshBuilder.fullTexCoords);
        renderer.environmentTextureId = renderer.genTexture();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.environmentTextureId);
        // An 8×8 RGBA texture with no initial pixels, made to be the colour target of the
        // framebuffer below.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 8, 8, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        renderer.framebufferId = fbo[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, renderer.environmentTextureId, 0);
        // Binding 0 again sends the following draws to the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        scene = new SceneNode(renderer);
        Matrix.setIdentityM(scene.localMatrix, 0);

        EnvironmentRenderer environment = new EnvironmentRenderer(renderer);
        // The environment is only added when it initialises successfully; the rest of the scene is
        // built either way.
        if (environment.initialize()) {
            environment.loadMaterial();
            scene.addChild(environment);
        }
        videoScreen = new VideoScreenRenderer(renderer, this, this);
        videoScreen.activity = this;
        videoScreen.initialize();
        videoScreen.loadMaterial();
        // The screen samples an external OES texture, the kind a SurfaceTexture feeds.
        videoScreen.textureId = renderer.genTexture();
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoScreen.textureId);
        videoScreen.surfaceMatrix = new float[16];
        // Stays identity until onNewFrame reads the first frame's transform into it.
        Matrix.setIdentityM(videoScreen.surfaceMatrix, 0);
        SurfaceTexture surfaceTexture = videoScreen.sourceSurfaceTexture = new SurfaceTexture(videoScreen.textureId);
        // videoScreen is told of new frames, and onNewFrame latches them on this thread.
        surfaceTexture.setOnFrameAvailableListener(videoScreen);
        // playerSurface is what both the players and the image path draw into.
        videoScreen.playerSurface = new Surface(surfaceTexture);
        videoScreen.overlayEnabled = false;
        // zoomY, which setContrast writes, starts at 1.
        videoScreen.zoomY = 1f;
        videoScreen.updateZoomed();
        // There is no source yet, so the screen is prepared with the current types and position 0.
        videoScreen.initialise(null, screenType, projectionType, videoType, 0L);
        scene.addChild(videoScreen);

        primarySubtitles = new SubtitleNode(this);
        secondarySubtitles = new SubtitleNode(this);
        // subtitleView starts out as the primary node.
        subtitleView = primarySubtitles;
        scene.addChild(primarySubtitles);
        scene.addChild(secondarySubtitles);

        settingsMenu = new SettingsPanel(renderer);
        settingsMenu.layout = new GridPanel(renderer);
        // The four button rows take their captions from the aspect, screen-type, video-type and
        // projection arrays, the same lists that setAspectRatio and next index.
        settingsMenu.firstRowNames = getResources().getStringArray(R.array.vr_aspect_ratios);
        settingsMenu.secondRowNames = getResources().getStringArray(R.array.default_screentype_values);
        settingsMenu.thirdRowNames = getResources().getStringArray(R.array.default_videotype_values);
        settingsMenu.fourthRowNames = getResources().getStringArray(R.array.default_projection_values);
        settingsMenu.firstRowButtons = new HashMap();
        settingsMenu.secondRowButtons = new HashMap();
        settingsMenu.thirdRowButtons = new HashMap();
        settingsMenu.fourthRowButtons = new HashMap();
        // The panel's ranges: zoom 0.5 to 2, brightness 0 to 2, and contrast, saturation and gamma
        // up to 2.
        settingsMenu.minZoom = 0.5f;
        settingsMenu.maxZoom = 2f;
        settingsMenu.minBrightness = 0f;
        settingsMenu.maxBrightness = 2f;
        settingsMenu.maxContrast = 2f;
        settingsMenu.maxSaturation = 2f;
        settingsMenu.maxGamma = 2f;
        settingsMenu.fallbackActivity = settingsMenu.activity = this;
        settingsMenu.buildLayout();
        // Above the media browser, so that both can be up at once.
        place(settingsMenu, 0f, 1.8f, -3f, 0.07f);
        scene.addChild(settingsMenu);
        // Built hidden; updateLayout or the menu key brings it up.
        settingsMenu.pause();

        dialogMenu = new FileBrowser(renderer);
        dialogMenu.layout = new GridPanel(renderer);
        dialogMenu.layout.setBackgroundColor(getResources().getColor(R.color.settings_panel_background));
        dialogMenu.titleView = label(30);
        dialogMenu.pathView = label(24);
        dialogMenu.layout.addItem(dialogMenu.titleView, 0, 0, 8, 1, true);
        dialogMenu.layout.addItem(dialogMenu.pathView, 0, -1, 8, 3, true);
        dialogMenu.panels = new ToggleButton[3];
        // Three toggle buttons in one row, two apart (at 1, 3 and 5), each reporting to
        // dialogMenu.
        for (int i = 0; i < 3; i++) {
            dialogMenu.panels[i] = new ToggleButton(renderer);
            dialogMenu.panels[i].initView();
            dialogMenu.panels[i].listener = dialogMenu;
            dialogMenu.layout.addItem(dialogMenu.panels[i], 2 * i + 1, -4, 2, 1, true);
        }
        dialogMenu.activity = this;
        dialogMenu.addChild(dialogMenu.layout);
        // The buttons' row (-4) comes to eye level.
        Matrix.translateM(dialogMenu.layout.localMatrix, 0, -8f, 9f, 0f);
        // place resets only dialogMenu's own matrix, so the offset already put on its layout
        // survives.
        place(dialogMenu, 0f, 0f, -2.5f, 0.1f);
        scene.addChild(dialogMenu);
        dialogMenu.pause();

        browserMenu = new MediaBrowserView(renderer, this);
        place(browserMenu, 0f, 0f, -3f, 0.3f);
        scene.addChild(browserMenu);

        // The volume buttons sit at x ±1.2 below eye level; onItemSelect tells them apart by
        // identity.
        volumeUpWidget = volumeWidget("audiofile", 1.2f);
        volumeDownWidget = volumeWidget("remove", -1.2f);

        tooltip = new TooltipNode(renderer);
        tooltip.tooltipPanel = label(24);
        cursor = new CursorRenderer(renderer);
        cursor.initialize();
        cursor.loadMaterial();
        // A 64×64 cursor texture: a white anti-aliased disc of radius 30 centred at 32, with a
        // 2-pixel transparent margin.
        Bitmap dot = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        new Canvas(dot).drawCircle(32f, 32f, 30f, paint);
        cursor.loadTexture(dot);
        cursor.cursorAlpha = 1f;
        tooltip.cursor = cursor;
        tooltip.addChild(cursor);
        tooltip.addChild(tooltip.tooltipPanel);
        // The initial depth of 2 matches the factor onNewFrame uses when it moves the tooltip
        // along the ray.
        place(tooltip, 0f, 0f, -2f, 1f);
        // The text panel sits 0.3 below the cursor at half size.
        Matrix.translateM(tooltip.tooltipPanel.localMatrix, 0, 0f, -0.3f, 0f);
        Matrix.scaleM(tooltip.tooltipPanel.localMatrix, 0, 0.5f, 0.5f, 1f);
        // Head-locked, so onNewFrame positions it in head space.
        tooltip.setHeadLocked(true);
        scene.addChild(tooltip);

        // Screen offsets and size are applied once all the nodes exist.
        updateScreenLayout();
        runOnUiThread(new DisplayAction(this, 0));
    }

    @Override
    public void onSurfaceChanged(int w, int h) {
        GLES20.glViewport(0, 0, w, h);
    }

    @Override
    public void onNewFrame(HeadTransform headTransform) {
        renderer.headTransform = headTransform;
        headTransform.getHeadView(headView, 0);
        renderer.headMatrix = headView;
        float[] inverse = renderer.scratchMatrix;
        // The inverse head matrix takes head-space vectors back to world space.
        Matrix.invertM(inverse, 0, headView, 0);
        // A connected controller points the cursor ray, the head otherwise; the cursor dot sits on the ray.
        if (remoteController.isConnected()) Matrix.multiplyMV(renderer.rayDirection, 0, remoteController.getOrientationMatrix(), 0, CONTROLLER_FORWARD, 0);
        else Matrix.multiplyMV(renderer.rayDirection, 0, inverse, 0, renderer.forwardVector, 0);
        // The ray always starts at the head, whichever source points it.
        Matrix.multiplyMV(renderer.rayOrigin, 0, inverse, 0, renderer.originPoint, 0);
        // The ray is brought back into head space, where the head-locked tooltip lives; twice that
        // vector puts the cursor at the tooltip's starting depth along the ray.
        Matrix.multiplyMV(cursorInView, 0, headView, 0, renderer.rayDirection, 0);
        place(tooltip, 2f * cursorInView[0], 2f * cursorInView[1], 2f * cursorInView[2], 1f);
        scene.updateTransform();
        scene.hitTest(renderer.rayDirection);
        // Fires once, because fuseTimeout goes back to idle here; the trigger runs on the UI
        // thread, where keys and menus also run.
        if (fuseTimeout > 0 && SystemClock.uptimeMillis() >= fuseTimeout) {
            fuseTimeout = -1L;
            runOnUiThread(this::onCardboardTrigger);
        }
        // The flag is raised outside this thread but latched here, because updateTexImage must run
        // on the thread that owns the GL context; the lock keeps the check and the reset together.
        synchronized (videoScreen) {
            if (videoScreen.sourceFrameAvailable) {
                videoScreen.sourceFrameAvailable = false;
                videoScreen.sourceSurfaceTexture.updateTexImage();
                // The transform is read right after each latch, since it can change with every
                // frame.
                videoScreen.sourceSurfaceTexture.getTransformMatrix(videoScreen.surfaceMatrix);
            }
        }
        // Only the primary node looks cues up; its show also writes the secondary label.
        if (cuesLoaded && videoScreen.player != null) primarySubtitles.update(videoScreen.player.getCurrentPosition());
    }

    @Override
    public void onDrawEye(Eye eye) {
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Near plane 0.1, far plane 100.
        float[] perspective = eye.getPerspective(0.1f, 100f);
        renderer.eyeMatrix = perspective;
        // World nodes use eye view × head view.
        Matrix.multiplyMM(renderer.cameraMatrix, 0, eye.getEyeView(), 0, headView, 0);
        // skyMatrix gets a copy of the camera matrix, not a reference.
        System.arraycopy(renderer.cameraMatrix, 0, renderer.skyMatrix, 0, 16);
        Matrix.multiplyMM(renderer.mvpMatrix, 0, perspective, 0, renderer.cameraMatrix, 0);
        // Head-locked nodes (cursor, tooltip, locked screen) see only the eye's own view.
        Matrix.multiplyMM(renderer.inverseViewMatrix, 0, perspective, 0, eye.getEyeView(), 0);
        // modelViewMatrix gets the same values by copy.
        System.arraycopy(renderer.inverseViewMatrix, 0, renderer.modelViewMatrix, 0, 16);
        scene.draw(eye, null);
    }

    @Override
    public void onFinishFrame(Viewport viewport) {
    }

    @Override
    public void onRendererShutdown() {
        // Also raised when the GL renderer shuts down, not only on destroy.
        shutdownRequested.set(true);
    }

    /**
     * Compiles every shader program and stores its uniform and attribute locations under fixed
     * names in renderer.materials. It needs the GL context, and only onSurfaceCreated calls it.
     */
    void registerMaterials() {
        ButtonMaterial button = new ButtonMaterial();
        int p = button.programId = program(R.raw.textured_vertex, R.raw.textured_fragment);
        button.mvpMatrixLocation = GLES20.glGetUniformLocation(p, "u_MVP");
        button.alphaLocation = GLES20.glGetUniformLocation(p, "u_Alpha");
        button.textureLocation = GLES20.glGetUniformLocation(p, "u_Texture");
        button.positionLocation = attribute(p, "a_Position");
        button.texCoordLocation = attribute(p, "a_TexCoord");
        renderer.materials.put("ButtonMaterial", button);
        // SliderMaterial is stored without a program of its own here.
        renderer.materials.put("SliderMaterial", new SliderMaterial());

        ColorMaterial color = new ColorMaterial();
        p = color.programId = program(R.raw.color_vertex, R.raw.color_fragment);
        color.mvpMatrixLocation = GLES20.glGetUniformLocation(p, "u_MVP");
        color.colorLocation = GLES20.glGetUniformLocation(p, "u_Color");
        color.positionLocation = attribute(p, "a_Position");
        renderer.materials.put("ColorMaterial", color);

        CursorProgram cursorProgram = new CursorProgram();
        p = cursorProgram.program = program(R.raw.cursor_vertex, R.raw.cursor_fragment);
        cursorProgram.mvpUniform = GLES20.glGetUniformLocation(p, "u_MVP");
        cursorProgram.brightnessUniform = GLES20.glGetUniformLocation(p, "u_Brightness");
        cursorProgram.alphaUniform = GLES20.glGetUniformLocation(p, "u_Alpha");
        cursorProgram.scaleUniform = GLES20.glGetUniformLocation(p, "u_Scale");
        cursorProgram.textureUniform = GLES20.glGetUniformLocation(p, "u_Texture");
        cursorProgram.positionAttr = attribute(p, "a_Position");
        cursorProgram.uvAttr = attribute(p, "a_TexCoord");
        renderer.materials.put("CursorMaterial", cursorProgram);

        EnvironmentProgram env = new EnvironmentProgram();
        p = env.program = program(R.raw.environment_vertex, R.raw.environment_fragment);
        env.mvpUniform = GLES20.glGetUniformLocation(p, "u_MVP");
        env.brightnessUniform = GLES20.glGetUniformLocation(p, "u_Brightness");
        env.textureUniform = GLES20.glGetUniformLocation(p, "u_Texture");
        env.environmentTextureUniform = GLES20.glGetUniformLocation(p, "u_EnvTexture");
        env.positionAttr = attribute(p, "a_Position");
        env.uvAttr = attribute(p, "a_TexCoord");
        renderer.materials.put("EnvironmentMaterial", env);

        // The screen material bundles four programs, each with its own set of handles.
        ShaderHandles s = new ShaderHandles();
        p = s.program = program(R.raw.textured_vertex, R.raw.screen_fragment);
        s.textureMatrixHandle = GLES20.glGetUniformLocation(p, "u_TexMatrix");
        s.mvpMatrixHandle = GLES20.glGetUniformLocation(p, "u_MVP");
        s.textureHandle = GLES20.glGetUniformLocation(p, "u_Texture");
        s.fadeHandle = GLES20.glGetUniformLocation(p, "u_Fade");
        s.positionHandle = attribute(p, "a_Position");
        s.texCoordHandle = attribute(p, "a_TexCoord");
        p = s.zoomProgram = program(R.raw.textured_vertex, R.raw.zoom_fragment);
        s.zoomTextureMatrixHandle = GLES20.glGetUniformLocation(p, "u_TexMatrix");
        s.zoomMvpMatrixHandle = GLES20.glGetUniformLocation(p, "u_MVP");
        s.zoomTextureHandle = GLES20.glGetUniformLocation(p, "u_Texture");
        s.zoomXHandle = GLES20.glGetUniformLocation(p, "u_ZoomX");
        s.zoomYHandle = GLES20.glGetUniformLocation(p, "u_ZoomY");
        s.zoomSaturationHandle = GLES20.glGetUniformLocation(p, "u_Saturation");
        s.zoomGammaHandle = GLES20.glGetUniformLocation(p, "u_Gamma");
        s.zoomPositionHandle = attribute(p, "a_Position");
        s.zoomTexCoordHandle = attribute(p, "a_TexCoord");
        // The panorama and fisheye programs share the ray vertex shader and take corners and a
        // viewport instead of a texture matrix.
        p = s.panoramaProgram = program(R.raw.ray_vertex, R.raw.equirect_fragment);
        s.panoramaTextureHandle = GLES20.glGetUniformLocation(p, "u_Texture");
        s.panoramaCornersHandle = GLES20.glGetUniformLocation(p, "u_Corners");
        s.panoramaViewportHandle = GLES20.glGetUniformLocation(p, "u_Viewport");
        s.panoramaColorHandle = GLES20.glGetUniformLocation(p, "u_Color");
        s.panoramaPositionHandle = attribute(p, "a_Position");
        p = s.fisheyeProgram = program(R.raw.ray_vertex, R.raw.fisheye_fragment);
        s.fisheyeTextureHandle = GLES20.glGetUniformLocation(p, "u_Texture");
        s.fisheyeCornersHandle = GLES20.glGetUniformLocation(p, "u_Corners");
        s.fisheyeViewportHandle = GLES20.glGetUniformLocation(p, "u_Viewport");
        s.fisheyeColorHandle = GLES20.glGetUniformLocation(p, "u_Color");
        s.fisheyeScaleHandle = GLES20.glGetUniformLocation(p, "u_Scale");
        s.fisheyePositionHandle = attribute(p, "a_Position");
        renderer.materials.put("ScreenMaterial", s);
    }

    /**
     * Builds a program from two raw shader resources through renderer.loadShader, links it and
     * returns its GL name.
     */
    int program(int vertexRaw, int fragmentRaw) {
        int p = GLES20.glCreateProgram();
        GLES20.glAttachShader(p, renderer.loadShader(GLES20.GL_VERTEX_SHADER, vertexRaw));
        GLES20.glAttachShader(p, renderer.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentRaw));
        GLES20.glLinkProgram(p);
        return p;
    }

    /**
     * Looks up an attribute and enables its vertex array straight away.
     */
    static int attribute(int program, String name) {
        int location = GLES20.glGetAttribLocation(program, name);
        GLES20.glEnableVertexAttribArray(location);
        return location;
    }

    /**
     * Copies floats into a GL buffer as static data, then binds the array buffer back to 0.
     */
    static void upload(int vbo, float[] data) {
        // GL reads a direct buffer in native byte order, 4 bytes per float; for example, 12 floats
        // take 48 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewound to 0 so that glBufferData reads from the first float.
        buffer.put(data).position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.length * 4, buffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Starts from identity, so whatever localMatrix held is dropped; offsets that must survive go
     * on a child, as with dialogMenu.layout and tooltip.tooltipPanel. The scale applies to x and y
     * only.
     */
    static void place(SceneNode node, float x, float y, float z, float scale) {
        Matrix.setIdentityM(node.localMatrix, 0);
        node.setPosition(x, y, z);
        node.setScale(scale, scale);
    }

    /**
     * Builds a centred, fully opaque text label of the given size; it uses renderer, so the
     * renderer must already exist.
     */
    TextLabel label(int size) {
        TextLabel label = new TextLabel(renderer);
        label.initialize();
        label.createTexture();
        label.setTextSize(size);
        label.setGravity(Gravity.CENTER);
        label.loadMaterial();
        label.setAlpha(1f);
        return label;
    }

    /**
     * Makes an icon button at (x, -1.6, -3), adds it to the scene and sets this activity as its
     * listener, so a selection reaches onItemSelect.
     */
    TexturedWidget volumeWidget(String icon, float x) {
        TextureCycler widget = new TextureCycler(renderer);
        widget.initialize();
        widget.loadMaterial();
        Bitmap bitmap = renderer.getIconBitmap(icon);
        // The icon is copied into an immutable ARGB_8888 bitmap; a missing icon passes null.
        widget.loadTexture(bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : null);
        widget.listener = this;
        place(widget, x, -1.6f, -3f, 0.15f);
        scene.addChild(widget);
        return widget;
    }

    // ---- Gaze, trigger and layout ----

    /** Hover start: remembers the node, shows its name and arms the fuse when gaze selects. */
    @Override
    public void onItemFocus(SceneNode node) {
        focusedItem = node;
        tooltip.setTooltipVisible(true);
        tooltip.showTooltip(node.name);
        // Arms only from idle (-1): a fuse turned off (0) stays off, and a deadline already
        // running is not pushed back.
        if (fuseTimeout == -1L) fuseTimeout = SystemClock.uptimeMillis() + FUSE_MS;
    }

    /** Hover end. */
    @Override
    public void onItemBlur(SceneNode node) {
        // A blur for a node that has already lost focus to another is ignored, so it cannot clear
        // the newer focus.
        if (focusedItem == node) clearFocusedItem();
    }

    @Override
    public void onItemSelect(SceneNode node) {
        // Only the two volume widgets are handled here, matched by identity; with flags 0 the
        // music stream changes without the system volume UI showing.
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (node == volumeUpWidget) audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
        if (node == volumeDownWidget) audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
    }

    public void clearFocusedItem() {
        focusedItem = null;
        // Only a running deadline goes back to idle; a disabled fuse (0) stays 0.
        if (fuseTimeout > 0) fuseTimeout = -1L;
        // tooltip is null until onSurfaceCreated builds it.
        if (tooltip != null) tooltip.setTooltipVisible(false);
    }

    /**
     * Selects what the gaze rests on, or what the focus keys focused (not under the cursor);
     * with nothing focused it toggles the menus. A manual select ends the pending fuse.
     */
    @Override
    public void onCardboardTrigger() {
        // Before onSurfaceCreated there is nothing to select.
        if (scene == null) return;
        SceneNode node = focusedItem;
        if (node != null) {
            if (fuseTimeout > 0) fuseTimeout = -1L;
            if (node.hitTestSelf(renderer.rayDirection)) return;
            // ToggleButton and ImageNode are selected in different ways; other node types do
            // nothing here.
            if (node instanceof ToggleButton) ((ToggleButton) node).onItemSelect(node);
            else if (node instanceof ImageNode) ((ImageNode) node).notifyListener();
        } else if (videoScreen.player == null || !videoScreen.hitTestSelf(renderer.rayDirection)) {
            // With nothing focused, a trigger on the playing screen is ignored; anywhere else it
            // flips the layout.
            appButtonToggled = !appButtonToggled;
            updateLayout(currentLayout);
        }
    }

    public void recenter(View view) {
        gvrView.recenterHeadTracker();
    }

    /**
     * Layout 0 shows the menus (media browser, and the settings panel as they come up), 1 the video
     * alone; the app button turns that round. Menus put away take their focus along.
     */
    public void updateLayout(int layout) {
        // Stored before the null check, so a call made before the menus exist still takes effect
        // when updateLayout(currentLayout) runs later.
        currentLayout = layout;
        if (browserMenu == null) return;
        // Menus show when exactly one of "layout is 0" and appButtonToggled holds: layout 0
        // untoggled, or layout 1 toggled.
        boolean menus = (layout == 0) != appButtonToggled;
        if (!menus) {
            browserMenu.pause();
            settingsMenu.pause();
            clearFocusedItem();
            return;
        }
        // A settings panel closed on its own stays closed while the browser is up.
        if (browserMenu.paused) settingsMenu.resume();
        if (browserMenu.folder == null) browserMenu.showPage(-1);
        else browserMenu.resume();
    }

    // ---- Screen ----

    /** The flat and curved screens stand at screenDistance in front; the spherical meshes surround the viewer at size 1. */
    public void applyScreenMode(int mode) {
        screenMode = mode;
        // For example, mode 2 gives 16/9; mode 0 with a 1920×800 video gives 2.4, and with no
        // known size it falls back to 16/9.
        float aspect = mode > 0 && mode < ASPECTS.length ? ASPECTS[mode]
                : videoWidth > 0 && videoHeight > 0 ? (float) videoWidth / videoHeight : 16f / 9f;
        // The flat screen zooms by its width; the curved and spherical meshes by applyFovScale's scale.
        float zoom = getString(R.string.default_screentype_flat).equals(screenType) ? 1f / inverseZoom : 1f;
        // Flat and curved screens (non-zero offset) get screenDistance × zoom, such as 4 × 1.1 =
        // 4.4 after one zoom-in; spherical meshes always get 1 and 1.
        if (videoScreen.screenOffsetZ != 0f) videoScreen.setScreenSize(screenDistance * zoom, aspect);
        else videoScreen.setScreenSize(1f, 1f);
        videoScreen.updateScreenMatrix();
        // The subtitles follow the new screen size and aspect.
        updateSubtitleLayout();
    }

    public void setAspectRatio(String ratio) {
        // An unknown name gives indexOf -1, which max turns into 0, the automatic aspect.
        applyScreenMode(Math.max(0, Arrays.asList(getResources().getStringArray(R.array.vr_aspect_ratios)).indexOf(ratio)));
    }

    public void updateScreenLayout() {
        // Flat and curved screens are pushed screenDistance forward (negative z). Other types stay
        // centred on the viewer at offset 0, which applyScreenMode reads to choose their size.
        boolean front = getString(R.string.default_screentype_flat).equals(screenType) || getString(R.string.default_screentype_curved).equals(screenType);
        videoScreen.screenOffsetZ = front ? -screenDistance : 0f;
        videoScreen.screenOffsetY = 0f;
        applyScreenMode(screenMode);
    }

    public void applyFovScale(float scale) {
        inverseZoom = scale;
        Matrix.setIdentityM(renderer.scaleMatrix, 0);
        // Scales x and y by 1/scale, so a scale of 0.5 doubles them; z is left as it is.
        Matrix.scaleM(renderer.scaleMatrix, 0, 1f / scale, 1f / scale, 1f);
        // The screen is laid out again, so a flat screen also resizes by 1/scale.
        updateScreenLayout();
    }

    /** Brightness, on the screen's colour-adjust (zoom) program. */
    public void setBrightness(float value) {
        videoScreen.zoomX = value;
        videoScreen.updateZoomed();
    }

    /** Contrast, on the screen's colour-adjust (zoom) program. */
    public void setContrast(float value) {
        videoScreen.zoomY = value;
        videoScreen.updateZoomed();
    }

    /** Saturation, on the screen's colour-adjust (zoom) program. */
    public void setSaturation(float value) {
        videoScreen.saturation = value;
        videoScreen.updateZoomed();
    }

    /** Gamma, on the screen's colour-adjust (zoom) program. */
    public void setGamma(float value) {
        videoScreen.gamma = value;
        videoScreen.updateZoomed();
    }

    // ---- Media ----

    /** Loads currentMedia into the screen (UI thread); without storage access it asks first. */
    public void loadCurrentMedia() {
        // With no media, or before the GL scene exists, only the layout is refreshed.
        if (currentMedia == null || videoScreen == null) {
            updateLayout(currentLayout);
            return;
        }
        String uri = currentMedia.uri;
        Uri parsed = Uri.parse(uri);
        // A URI with no scheme counts as a local path, just like a file URI.
        boolean local = parsed.getScheme() == null || "file".equals(parsed.getScheme());
        // The dialog only appears when both the older storage permission and the video media
        // permission are missing.
        if (local && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
            dialogMenu.setEntries(getString(R.string.vr_permission_title), getString(R.string.vr_permission_text),
                    new String[] {getString(R.string.vr_cancel), getString(R.string.vr_ok)}, new PermissionResultListener(this));
            // Returns before the current player is released.
            return;
        }
        // The old player is released before anything new is set up, images included.
        releasePlayer();
        browserMenu.currentItem = currentMedia;
        String mime = FileBrowserFragment.getMimeType(uri);
        // Images get no player: the screen is prepared at position 0, and screenImage, whose
        // setImageBitmap paints onto playerSurface, is handed to ThumbnailLoadTask.
        if (mime != null && mime.startsWith("image")) {
            videoScreen.initialise(uri, screenType, projectionType, videoType, 0L);
            updateScreenLayout();
            new ThumbnailLoadTask(this, uri, screenImage, videoScreen).execute();
            updateLayout(currentLayout);
            return;
        }
        // pref_video_useandroidplayer chooses VideoPlayer; the default (false) is VlcVideoPlayer.
        MediaPlayerController player = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_video_useandroidplayer", false) ? new VideoPlayer() : new VlcVideoPlayer();
        player.initialize(this);
        // The listener and surface are attached before the source is opened and played.
        player.setEventListener(videoScreen);
        player.setSurface(videoScreen.playerSurface);
        // videoScreen.player is set before initialise and updateScreenLayout run, and playerLoaded
        // starts false for the new source.
        videoScreen.player = player;
        videoScreen.playerLoaded = false;
        // Resumes from lastPosition, which onPause saved or setMedia reset to 0.
        videoScreen.initialise(uri, screenType, projectionType, videoType, lastPosition);
        updateScreenLayout();
        // URIs with a scheme go through open; bare paths go to setDataSource.
        if (parsed.getScheme() != null) player.open(this, parsed);
        else player.setDataSource(uri);
        player.play();
        // Cleared before the subtitle load starts, so onNewFrame and updateSubtitleLayout treat
        // the new media as having no cues.
        cuesLoaded = false;
        // The subtitle files found for uri are loaded on the shared thread pool, off the UI
        // thread.
        new SubtitleLoader(new PermissionResultListener(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[][] {FileBrowserFragment.findSubtitleFiles(this, uri)});
        updateLayout(currentLayout);
    }

    /**
     * Nulls the reference after releasing it, so every check of videoScreen.player then sees no
     * player; does nothing when there is no screen or no player.
     */
    void releasePlayer() {
        if (videoScreen != null && videoScreen.player != null) {
            videoScreen.player.release();
            videoScreen.player = null;
        }
    }

    /** Switches to item; ResolveTask calls this off the UI thread. */
    public void setMedia(MediaItem item) {
        currentMedia = item;
        // A new item starts at position 0 in layout 1 with the app button reset, which means video
        // alone.
        lastPosition = 0L;
        currentLayout = 1;
        appButtonToggled = false;
        runOnUiThread(new DisplayAction(this, 0));
    }

    /**
     * A flat screen gets its subtitles just under it; around spherical screens they follow the
     * head (secondary node) instead.
     */
    public void updateSubtitleLayout() {
        boolean flat = getString(R.string.default_screentype_flat).equals(screenType);
        float w = videoScreen.screenWidth;
        // For a width of 4 at 16/9: y = -0.8 × 4 / 1.78 ≈ -1.8 and z = -4 + 0.05 = -3.95, just in
        // front of a flat screen; the text scales with the width.
        place(primarySubtitles, 0f, -0.8f * w / videoScreen.aspectRatio, videoScreen.screenOffsetZ + 0.05f, w);
        place(secondarySubtitles, 0f, -0.7f, -2f, 0.8f);
        secondarySubtitles.setHeadLocked(true);
        // The primary node shows only on flat screens and the secondary only on other types; both
        // hide when subtitles are turned off or no cues are loaded.
        primarySubtitles.setHidden(!flat || subtitlesHidden || !cuesLoaded);
        secondarySubtitles.setHidden(flat || subtitlesHidden || !cuesLoaded);
    }

    // ---- Synchronised playback ----

    /** Pauses now and resumes at the given wall-clock time. */
    public void scheduleResume(long wallClockMs) {
        MediaPlayerController player = videoScreen.player;
        if (player != null) player.pause();
        resumeTime = wallClockMs;
        // A time already past gives a delay of 0, so the task runs at once; a time 1500 ms ahead
        // delays it by 1500 ms.
        new Timer().schedule(new DisplayTimerTask((Object) this, 0), Math.max(0L, wallClockMs - System.currentTimeMillis()));
    }

    /**
     * Compares this player's position with the remote's (which was at remotePosition at local wall
     * time elapsedOffset). If this one is ahead it pauses for the difference; a negative result asks
     * the caller to hold the remote back instead.
     */
    public long syncPlayback(long elapsedOffset, long remotePosition) {
        MediaPlayerController player = videoScreen != null ? videoScreen.player : null;
        // No player, or a negative remote position, returns 0, meaning nothing to correct.
        if (player == null || remotePosition < 0) return 0L;
        // Suppose the remote was at 10000 when the local clock read T, and it is now T+200, so the
        // remote is expected at 10200. A local position of 10500 gives 300 and a 300 ms pause; a
        // local position of 10000 gives -200, which is returned to the caller.
        long delta = player.getCurrentPosition() - (remotePosition + System.currentTimeMillis() - elapsedOffset);
        if (delta > 0) {
            elapsedTime = SystemClock.elapsedRealtime();
            player.pause();
            // The delta is both the timer delay and the value handed to DisplayTimerTask.
            new Timer().schedule(new DisplayTimerTask(this, delta), delta);
        }
        return delta;
    }

    void toggleSync() {
        // A second call stops pinging by cancelling the timer.
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
            return;
        }
        // The host is localhost when pref_sync_host is unset.
        String host = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_sync_host", "localhost");
        syncTimer = new Timer();
        // One ping at once, then a repeating one from 3 s every 5 s, both on the same timer, so
        // one cancel stops both.
        syncTimer.schedule(new HostPingTask(this, host, 1), 0L);
        syncTimer.schedule(new HostPingTask(this, host, 0), 3000L, 5000L);
    }

    // ---- Keys and results ----

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the media browser or a dialog is open, the file-browser keys come first.
        boolean browsing = browserMenu != null && (!browserMenu.paused || !dialogMenu.paused);
        KeyAction action = browsing ? ControlKeyBindings.fileBrowserBindings().lookupMapping(keyCode) : KeyAction.NOT_MAPPED;
        // Keys the file-browser bindings do not map, and all keys outside browsing, are looked up
        // in the remote bindings.
        if (action == KeyAction.NOT_MAPPED) action = ControlKeyBindings.remoteBindings().lookupMapping(keyCode);
        MediaPlayerController player = videoScreen != null ? videoScreen.player : null;
        switch (action) {
            case VOLUME_UP: onItemSelect(volumeUpWidget); return true;
            case VOLUME_DOWN: onItemSelect(volumeDownWidget); return true;
            case FF: if (player != null) player.seekTo(player.getCurrentPosition() + videoScreen.timeSkipTime); return true;
            // Rewinding stops at 0.
            case REW: if (player != null) player.seekTo(Math.max(0L, player.getCurrentPosition() - videoScreen.timeSkipTime)); return true;
            // For example, inverseZoom 1 becomes about 0.909, so a flat screen grows by a factor
            // of 1.1.
            case SCREENSIZE_UP: case ZOOM_IN: applyFovScale(inverseZoom / 1.1f); return true;
            case SCREENSIZE_DOWN: case ZOOM_OUT: applyFovScale(inverseZoom * 1.1f); return true;
            case NEXT: new ResolveTask(this, this, 0).execute(new MediaItem[] {currentMedia}); return true;
            case PREVIOUS: new ResolveTask(this, this, 1).execute(new MediaItem[] {currentMedia}); return true;
            case STOP: if (player != null) player.stop(); return true;
            case CALIBRATE_VIEW: recenter(null); return true;
            case RESET_VIEW: recenter(null); applyFovScale(1f); return true;
            case TOGGLE_SYNC: toggleSync(); return true;
            case TOGGLE_MENU: if (settingsMenu.paused) settingsMenu.resume(); else settingsMenu.pause(); return true;
            case TOGGLE_SUBTITLES:
                subtitlesHidden = !subtitlesHidden;
                updateSubtitleLayout();
                return true;
            case TOGGLE_SCREENLOCK: videoScreen.setHeadLocked(!videoScreen.headLocked); return true;
            case SUBTITLE_SIZE_UP: case SUBTITLE_SIZE_DOWN:
                float f = action == KeyAction.SUBTITLE_SIZE_UP ? 1.1f : 1f / 1.1f;
                primarySubtitles.label.setScale(f, f);
                secondarySubtitles.label.setScale(f, f);
                return true;
            // Cycles to the next value of the matching array, wrapping to the first, and rebuilds
            // the screen at position 0.
            case SCREENTYPE: screenType = next(R.array.default_screentype_values, screenType); reconfigure(); return true;
            case VIDEOTYPE: videoType = next(R.array.default_videotype_values, videoType); reconfigure(); return true;
            case PROJECTIONTYPE: projectionType = next(R.array.default_projection_values, projectionType); reconfigure(); return true;
            case PLAY_PAUSE:
                // With no player, or with a paused one, the screen's resumePlayback takes over.
                if (player != null && player.isPlaying()) player.pause();
                else videoScreen.resumePlayback();
                return true;
            case OPEN_FILEBROWSER: updateLayout(0); new DisplayAction(this, 3).run(); return true;
            case TRIGGER: onCardboardTrigger(); return true;
            case SCROLL_DOWN: browserMenu.showPage(browserMenu.page + 1); return true;
            // Scrolling up stops at page 0; scrolling down has no bound here.
            case SCROLL_UP: browserMenu.showPage(Math.max(0, browserMenu.page - 1)); return true;
            case FOCUS_LEFT: moveFocus(-1, 0); return true;
            case FOCUS_RIGHT: moveFocus(1, 0); return true;
            // FOCUS_UP passes dy = 1, towards larger y positions in the grid.
            case FOCUS_UP: moveFocus(0, 1); return true;
            case FOCUS_DOWN: moveFocus(0, -1); return true;
            case CLOSE_DIALOG:
                // An open dialog closes first; with no dialog open, the menus are put away by
                // going to layout 1 with the app button cleared.
                if (!dialogMenu.paused) dialogMenu.pause();
                else {
                    appButtonToggled = false;
                    updateLayout(1);
                }
                return true;
            // Keys sent with no event report as unhandled without reaching the platform handler.
            default: return event != null && super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Focuses the nearest tile or button of the open dialog or media browser in direction (dx, dy)
     * of its grid (the first one when none is focused), as gaze focus does.
     */
    void moveFocus(int dx, int dy) {
        // An open dialog's grid takes priority over the browser's grid.
        GridPanel grid = !dialogMenu.paused ? dialogMenu.layout : browserMenu.layout;
        // The current focus only counts as a starting point when it belongs to this grid.
        SceneNode from = grid.children.contains(focusedItem) ? focusedItem : null, best = null;
        float bestDistance = Float.MAX_VALUE;
        for (SceneNode node : grid.children) {
            // Paused nodes, and anything other than tiles and toggle buttons, are skipped.
            if (node.paused || !(node instanceof ImageNode || node instanceof ToggleButton)) continue;
            float x = from == null ? 0f : node.position[0] - from.position[0];
            float y = from == null ? 0f : node.position[1] - from.position[1];
            // Along the direction, with a sideways step counting double.
            float distance = x * dx + y * dy + 2f * Math.abs(x * dy + y * dx);
            // Moving right from (0, 0), a node at (3, 0) scores 3 and one at (2, 1) scores 2 + 2 =
            // 4, so (3, 0) wins; nodes at x ≤ 0 are not ahead and are skipped. With no starting
            // point every score is 0, and the strict < keeps the first eligible node.
            if ((from == null || x * dx + y * dy > 0f) && distance < bestDistance) {
                best = node;
                bestDistance = distance;
            }
        }
        // Focus goes through onItemFocus, so the tooltip and the fuse react as they do for gaze.
        if (best != null) onItemFocus(best);
    }

    String next(int arrayId, String current) {
        String[] values = getResources().getStringArray(arrayId);
        // A value not in the array gives indexOf -1 and so the first entry; the last entry wraps
        // to the first, so index 2 of 3 gives 0.
        return values[(Arrays.asList(values).indexOf(current) + 1) % values.length];
    }

    void reconfigure() {
        // Passes position 0, unlike loadCurrentMedia, which passes lastPosition.
        videoScreen.initialise(currentMedia != null ? currentMedia.uri : null, screenType, projectionType, videoType, 0L);
        updateScreenLayout();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // Code 1 is the request made in onActivityResult for code 2; only the first result is
        // checked.
        if (requestCode == 1 && results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) loadCurrentMedia();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never read. Code 2 asks for storage permission, code 3 opens AuthActivity
        // for the browser's current item, and code 4, AuthActivity's return, loads the media
        // again.
        if (requestCode == 2) {
            PermissionCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else if (requestCode == 3) {
            // browserMenu.currentItem is the item loadCurrentMedia last stored.
            startActivityForResult(new Intent(this, AuthActivity.class).putExtra("path", browserMenu.currentItem.uri), 4);
        } else if (requestCode == 4) {
            loadCurrentMedia();
        }
    }

    /** Subtitle text under the screen; the primary node looks the cues up and the secondary shows the same text. */
    public static final class SubtitleNode extends SceneNode {
        final DisplayActivity activity;
        final TextLabel label;
        /**
         * hideAt is when the shown text clears; lookups wait until the position passes nextAt;
         * MAX_VALUE means never.
         */
        long hideAt = Long.MAX_VALUE, nextAt = -1L;

        SubtitleNode(DisplayActivity activity) {
            // Uses activity.renderer and activity.label, so the renderer must exist before a node
            // is made.
            super(activity.renderer);
            this.activity = activity;
            Matrix.setIdentityM(localMatrix, 0);
            label = activity.label(32);
            addChild(label);
        }

        /** Starts the lookup again from the cue list's cursor (after a load or restart). */
        public void refresh() {
            // hideAt at MAX keeps the current text; nextAt at -1 lets the next update look up at
            // any position ≥ 0.
            hideAt = Long.MAX_VALUE;
            nextAt = -1L;
        }

        public void setHidden(boolean hidden) {
            if (hidden) pause();
            else resume();
        }

        void update(long position) {
            // Text whose end has passed is cleared even when no new lookup is due.
            if (position > hideAt) show("");
            // Positions up to nextAt reuse the last result, so after a jump backwards only refresh
            // makes the node search again.
            if (position <= nextAt || activity.cueList == null) return;
            TextCue cue = activity.cueList.findCueAt(position);
            if (cue == null) {
                // A null cue stops further lookups until refresh.
                nextAt = Long.MAX_VALUE;
            } else if (cue.label == null) {
                // A cue with no text is a gap: nothing is shown, and the next lookup comes after
                // nextStart.
                nextAt = cue.nextStart;
            } else {
                show(cue.label);
                // hideAt is set after show, because show resets it to MAX_VALUE. A cue from 1000
                // to 3000, with the next one at 5000, found at 1200, is shown at once, cleared
                // after 3000, and looked up again only after 5000.
                hideAt = cue.end;
                nextAt = cue.nextStart;
            }
        }

        void show(String text) {
            // Any new text, including the empty clear, cancels the pending hide.
            hideAt = Long.MAX_VALUE;
            label.setText(text);
            // The secondary node never looks cues up; it mirrors whatever the primary shows.
            activity.secondarySubtitles.label.setText(text);
        }
    }
}
