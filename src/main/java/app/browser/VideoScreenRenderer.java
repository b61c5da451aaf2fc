/*
 * Draws video frames from an external OES texture onto a flat quad, a curved panel or a sphere of
 * varying arc in a per-eye VR scene, and passes player events on to the display activity.
 * initialize() uploads every mesh and texture-coordinate array into a fixed table of 28 buffer
 * slots. initialise() then picks, from the format, projection and stereo strings, which slots the
 * screen and each eye read. draw() either renders the chosen mesh with the plain or zoom shader
 * or, for non-flat formats under the ray renderer preference, a full-view quad whose shader
 * receives the eye's corner rays. Player callbacks track surface size, a pending start position
 * and the loaded state, and onFrameAvailable sets frame flags while holding this object's lock.
 */
package app.browser;

import app.media.MediaPlayerController;
import app.media.MeshBuilder;
import app.media.PlayerEventListener;
import app.text.render.CueList;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Surface;

import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.Viewport;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import se.meltafen.vrtv.DisplayActivity;
import se.meltafen.vrtv.R;

public final class VideoScreenRenderer extends TexturedWidget implements SurfaceTexture.OnFrameAvailableListener, MediaPlayer.OnBufferingUpdateListener, PlayerEventListener, SizeListener {
    /**
     * Index into vboIds, not a GL buffer name; initialise() sets it, and draw() binds it for the
     * left eye and RenderScreenTextur() uses the right one.
     */
    public int leftTexCoordVbo;
    public int rightTexCoordVbo;
    /**
     * Float count of the chosen position mesh; each vertex has three floats, so draw() divides by
     * 3 to get its vertex count.
     */
    public int meshFloatCount;
    public int quadFloatCount;
    public int sphereFloatCount;
    public int curvedFloatCount;
    /**
     * Scratch space that holds the caller's viewport and framebuffer binding while
     * RenderScreenTextur() renders off-screen, so both can be restored.
     */
    public IntBuffer viewportBuffer;
    public IntBuffer intbufferFramebuffer;
    public int surfaceHeight;
    public int surfaceWidth;
    public int overlayTextureId;
    public ShaderHandles screenMaterial;
    public ThumbnailLoadTask panoramaMaterial;
    public SurfaceTexture secondarySurfaceTexture;
    public Surface playerSurface;
    public SurfaceTexture sourceSurfaceTexture;
    public Surface sourceSurface;
    /**
     * Texture transform handed to the shaders' texture-matrix uniform in every mesh draw and in
     * RenderScreenTextur().
     */
    public float[] surfaceMatrix;
    public MediaPlayerController player;
    public String path;
    public String format;
    public String projectionMode;
    public float screenWidth;
    public float screenOffsetZ;
    public float screenOffsetY;
    public String stereoscopicMode;
    public DisplayActivity activity;
    /**
     * Start position waiting to be applied; onPrepared seeks to it once it is non-zero and then
     * clears it to 0.
     */
    public long currentPosition;
    public boolean started;
    public ByteBuffer byteBuffer;
    public String cachedPath;
    public float aspectRatio;
    public int meshVbo;
    /**
     * RGBA tints for the colour uniform in drawScreenMonoscopic, picked by stereo mode, eye and
     * RenderEngine.initialized.
     */
    public final float[] quadranGreen;
    public final float[] quadranDarkGreen;
    public final float[] quadranOrange;
    public final float[] greenTransparent;
    public final float[] cyan;
    /**
     * Hold the same values as the literal scale uniforms in drawScreenMonoscopic, which uses the
     * literals rather than these fields.
     */
    public final float quadransStandar;
    public final float quadrans1;
    public final float quadrans15;
    public final float quadrans2;
    public boolean frameAvailable;
    public boolean sourceFrameAvailable;
    /**
     * Skip length in milliseconds; the constructor replaces this default with the preference
     * value.
     */
    public int timeSkipTime;
    public long duration;
    public boolean playerLoaded;
    public boolean overlayEnabled;
    public int frameCounter;
    public boolean zoomed;
    /**
     * GL buffer names filled by initialize(); the slot index, not the name, is what the mesh and
     * texcoord fields store.
     */
    public final int[] vboIds;
    public float zoomY;
    public float zoomX;
    /**
     * saturation, gamma, zoomX and zoomY go only to the zoom shader, which draw() selects while
     * zoomed is true; fade goes to both shaders.
     */
    public float saturation;
    public float gamma;
    public float fade;
    public final DisplayActivity context;
    public final DisplayActivity displayActivity;
    /**
     * Read once at construction; it chooses ray or mesh drawing for non-flat formats and the
     * sphere resolution in initialize().
     */
    public final String panoRenderer;

    public VideoScreenRenderer(RenderEngine renderEngine, DisplayActivity context, DisplayActivity displayActivity) {
        super(renderEngine);
        this.quadranGreen = new float[]{0.0f, 1.0f, 0.0f, 1.0f};
        this.quadranDarkGreen = new float[]{0.0f, 0.5f, 0.0f, 1.0f};
        this.quadranOrange = new float[]{1.0f, 0.5f, 0.0f, 1.0f};
        this.greenTransparent = new float[]{0.0f, 1.0f, 0.0f, 0.5f};
        this.cyan = new float[]{0.0f, 1.0f, 1.0f, 0.5f};
        this.quadransStandar = 1.0f;
        this.quadrans1 = 1.2222f;
        this.quadrans15 = 1.5f;
        this.quadrans2 = 2.0f;
        this.frameAvailable = false;
        this.sourceFrameAvailable = false;
        this.timeSkipTime = 10000;
        this.duration = -1L;
        this.playerLoaded = false;
        this.overlayEnabled = true;
        this.frameCounter = 0;
        this.zoomed = false;
        this.vboIds = new int[28];
        this.zoomY = 0.0f;
        this.zoomX = 1.0f;
        this.saturation = 1.0f;
        this.gamma = 1.0f;
        this.fade = 0.0f;
        this.context = context;
        this.displayActivity = displayActivity;
        // The preference stores seconds, so a stored 10 becomes 10000 ms; without the key the
        // default is 10.
        this.timeSkipTime = PreferenceManager.getDefaultSharedPreferences(this.context).getInt("pref_timeSkip", 10) * 1000;
        this.panoRenderer = PreferenceManager.getDefaultSharedPreferences(this.context).getString("pref_panorenderer", getString(R.string.panorenderer_default));
        ByteBuffer.allocateDirect(256);
    }

    /**
     * Must run before draw() or RenderScreenTextur(), which both dereference screenMaterial.
     */
    @Override
    public final void loadMaterial() {
        this.screenMaterial = (ShaderHandles) this.renderer.getMaterial("ScreenMaterial");
    }

    /**
     * Zoomed only when any factor differs from 1.0 by more than 0.05; e.g. 1.04 and 1.0 are not
     * zoomed.
     */
    public final void updateZoomed() {
        if (!(Math.abs(this.zoomY - 1.0f) > 0.05) && !(Math.abs(this.zoomX - 1.0f) > 0.05) && !(Math.abs(this.saturation - 1.0f) > 0.05) && !(Math.abs(this.gamma - 1.0f) > 0.05)) {
            this.zoomed = false;
            return;
        }
        this.zoomed = true;
    }

    // Renders the current video frame into the renderer's 8x8 framebuffer and builds its mipmaps.
    public final void RenderScreenTextur() {
        // The current framebuffer and viewport are saved first so the last two calls can restore
        // them after drawing into the renderer's framebuffer.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, this.intbufferFramebuffer);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, this.viewportBuffer);
        RenderEngine renderer = this.renderer;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderer.framebufferId);
        GLES20.glViewport(0, 0, 8, 8);
        GLES20.glUseProgram(this.screenMaterial.program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId);
        GLES20.glUniformMatrix4fv(this.screenMaterial.textureMatrixHandle, 1, false, this.surfaceMatrix, 0);
        // Positions come from the client-side byteBuffer as two unnormalized signed bytes per
        // corner, so each value is -1 or 1, covering the whole 8x8 target.
        GLES20.glVertexAttribPointer(this.screenMaterial.positionHandle, 2, GLES20.GL_BYTE, false, 0, this.byteBuffer);
        GLES20.glUniformMatrix4fv(this.screenMaterial.mvpMatrixHandle, 1, false, RenderEngine.IDENTITY, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboIds[this.rightTexCoordVbo]);
        GLES20.glVertexAttribPointer(this.screenMaterial.texCoordHandle, 4, GLES20.GL_FLOAT, false, 0, 0);
        // The texcoord pointer has already captured the buffer; unbinding afterwards keeps later
        // client-side pointers from being read as offsets into it.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glUniform1i(this.screenMaterial.textureHandle, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Texture unit 0 is still active, so this rebinds it to environmentTextureId and
        // regenerates that texture's mipmap chain from level 0 after the draw.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.environmentTextureId);
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        // Viewport is restored before the framebuffer binding, returning the caller to exactly the
        // state saved at the start.
        GLES20.glViewport(this.viewportBuffer.get(0), this.viewportBuffer.get(1), this.viewportBuffer.get(2), this.viewportBuffer.get(3));
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.intbufferFramebuffer.get(0));
    }

    // Draws a full-viewport quad; the shader gets the view rays through the eye's frustum corners.
    public final void drawScreenMonoscopic(Eye eye, int screenProgram, int aTextureCoords, int uTexture,
                                           int uCornerRays, int uViewport, int uColor, int uScale) {
        GLES20.glUseProgram(screenProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId);
        GLES20.glUniform1i(uTexture, 0);
        Viewport viewport = eye.getViewport();
        float[] fov = eye.getFov().toProtobuf();
        for (int i = 0; i < 4; i++) {
            // The field-of-view values arrive in degrees; only these four entries are converted to
            // the tangents of their angles, the extents on the z = -1 plane.
            fov[i] = (float) Math.tan(Math.toRadians(fov[i]));
        }
        // The four corners take the converted tangents as x/y on the z = -1 plane, in the order
        // (-f0,-f3), (f1,-f3), (f1,f2), (-f0,f2).
        float[] corner1 = {-fov[0], -fov[3], -1.0f, 0.0f};
        float[] corner2 = {fov[1], -fov[3], -1.0f, 0.0f};
        float[] corner3 = {fov[1], fov[2], -1.0f, 0.0f};
        float[] corner4 = {-fov[0], fov[2], -1.0f, 0.0f};
        // With w set to 0 the inverse's translation is ignored, so the rays are pure directions
        // and the zero centre stays the zero vector.
        float[] center = {0.0f, 0.0f, 0.0f, 0.0f};
        float[] inverse = new float[16];
        float[] view = new float[16];
        // Mono video takes its rays from the camera matrix; every stereo mode uses the sky matrix,
        // as the mesh path in updateModelView does.
        if (getString(R.string.default_videotype_mono).equals(this.stereoscopicMode)) {
            Matrix.multiplyMM(view, 0, this.renderer.cameraMatrix, 0, this.renderer.scaleMatrix, 0);
        } else {
            Matrix.multiplyMM(view, 0, this.renderer.skyMatrix, 0, this.renderer.scaleMatrix, 0);
        }
        // Inverting the view turns eye-space corner directions into directions in the scene the
        // video is mapped onto.
        Matrix.invertM(inverse, 0, view, 0);
        float[] ray1 = new float[4];
        Matrix.multiplyMV(ray1, 0, inverse, 0, corner1, 0);
        float[] ray2 = new float[4];
        Matrix.multiplyMV(ray2, 0, inverse, 0, corner2, 0);
        float[] ray3 = new float[4];
        Matrix.multiplyMV(ray3, 0, inverse, 0, corner3, 0);
        float[] ray4 = new float[4];
        Matrix.multiplyMV(ray4, 0, inverse, 0, corner4, 0);
        float[] ray5 = new float[4];
        Matrix.multiplyMV(ray5, 0, inverse, 0, center, 0);
        // Five vec3 values packed into 15 floats: the four corners in the order built above, then
        // the centre.
        GLES20.glUniform3fv(uCornerRays, 5, new float[]{ray1[0], ray1[1], ray1[2], ray2[0], ray2[1], ray2[2], ray3[0], ray3[1], ray3[2], ray4[0], ray4[1], ray4[2], ray5[0], ray5[1], ray5[2]}, 0);
        GLES20.glUniform4f(uViewport, viewport.x, viewport.y, viewport.width, viewport.height);
        // Mono always gets opaque green. For side-by-side, the right eye gets dark green when
        // RenderEngine.initialized is set and orange otherwise, and the left eye the reverse. Any
        // other stereo mode gets cyan for the right eye and translucent green for the left.
        if (!this.stereoscopicMode.equals(getString(R.string.default_videotype_mono))) {
            if (Eye.Type.RIGHT == eye.getType()) {
                if (this.stereoscopicMode.equals(getString(R.string.default_videotype_sbs))) {
                    if (RenderEngine.initialized) {
                        GLES20.glUniform4fv(uColor, 1, this.quadranDarkGreen, 0);
                    } else {
                        GLES20.glUniform4fv(uColor, 1, this.quadranOrange, 0);
                    }
                } else {
                    GLES20.glUniform4fv(uColor, 1, this.cyan, 0);
                }
            } else if (this.stereoscopicMode.equals(getString(R.string.default_videotype_sbs))) {
                if (RenderEngine.initialized) {
                    GLES20.glUniform4fv(uColor, 1, this.quadranOrange, 0);
                } else {
                    GLES20.glUniform4fv(uColor, 1, this.quadranDarkGreen, 0);
                }
            } else {
                GLES20.glUniform4fv(uColor, 1, this.greenTransparent, 0);
            }
        } else {
            GLES20.glUniform4fv(uColor, 1, this.quadranGreen, 0);
        }
        // Equirectangular calls skip this block, so the 0 that draw() passes as their scale
        // location is never written.
        if (!this.projectionMode.equals(getString(R.string.default_projection_equirectangular))) {
            if (this.format.equals(getString(R.string.default_screentype_180_video_180))) {
                GLES20.glUniform1f(uScale, 1.0f);
            } else if (this.format.equals(getString(R.string.default_screentype_360_spherical_projection_220))) {
                GLES20.glUniform1f(uScale, 1.2222f);
            } else if (this.format.equals(getString(R.string.default_screentype_360_spherical_projection_270))) {
                GLES20.glUniform1f(uScale, 1.5f);
            } else {
                GLES20.glUniform1f(uScale, 2.0f);
            }
        }
        // Slot 17 holds the eight ±1 bytes from initialize(), a clip-space quad of four strip
        // vertices that reaches the shader through the attribute passed as aTextureCoords.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboIds[17]);
        GLES20.glVertexAttribPointer(aTextureCoords, 2, GLES20.GL_BYTE, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        RenderEngine.checkGlError("Screen draw");
    }

    public final void skipForward() {
        MediaPlayerController player = this.player;
        if (player == null) {
            return;
        }
        long length = player.getDuration();
        // Skipping past the end wraps around: with length 60000, position 55000 and a skip of
        // 10000, the seek goes to 5000. A zero duration seeks to 0.
        long position = length != 0L ? (this.player.getCurrentPosition() + this.timeSkipTime) % length : 0L;
        this.player.seekTo(position);
    }

    /**
     * Picks the VBO indices that initialize() filled. It must run after initialize(), because
     * quadFloatCount, curvedFloatCount and sphereFloatCount are only set there; before that they
     * are 0.
     */
    public final void initialise(String path, String format, String projectionMode, String stereoscopicMode, long position) {
        this.path = path;
        this.format = format;
        this.projectionMode = projectionMode;
        this.stereoscopicMode = stereoscopicMode;
        this.currentPosition = position;
        if (!getString(R.string.default_videotype_mono).equals(this.stereoscopicMode)) {
            getString(R.string.default_videotype_sbs).equals(this.stereoscopicMode);
        }
        // Flat screens draw the quad in slot 16 with texcoords from slots 1–5; mono uses slot 1
        // for both eyes.
        if (getString(R.string.default_screentype_flat).equals(this.format)) {
            this.meshVbo = 16;
            this.meshFloatCount = this.quadFloatCount;
            if (getString(R.string.default_videotype_mono).equals(this.stereoscopicMode)) {
                this.leftTexCoordVbo = 1;
                this.rightTexCoordVbo = 1;
                return;
            }
            boolean sideBySide = getString(R.string.default_videotype_sbs).equals(this.stereoscopicMode);
            // Over-under: the left eye takes t 0..0.5 (slot 5), as on the curved and sphere meshes.
            this.leftTexCoordVbo = sideBySide ? 2 : 5;
            this.rightTexCoordVbo = sideBySide ? 3 : 4;
            return;
        }
        if (getString(R.string.default_screentype_curved).equals(this.format)) {
            this.meshVbo = 22;
            this.meshFloatCount = this.curvedFloatCount;
            if (getString(R.string.default_videotype_mono).equals(this.stereoscopicMode)) {
                this.leftTexCoordVbo = 23;
                this.rightTexCoordVbo = 23;
                return;
            }
            boolean sideBySide = getString(R.string.default_videotype_sbs).equals(this.stereoscopicMode);
            this.leftTexCoordVbo = sideBySide ? 24 : 26;
            this.rightTexCoordVbo = sideBySide ? 25 : 27;
            return;
        }
        // Every sphere slot takes its draw count from the full 2π mesh that initialize() measured.
        // A format matching none of the four below leaves meshVbo unchanged.
        this.meshFloatCount = this.sphereFloatCount;
        if (getString(R.string.default_screentype_180_video_180).equals(this.format)) {
            this.meshVbo = 18;
        } else if (getString(R.string.default_screentype_360_spherical_projection_220).equals(this.format)) {
            this.meshVbo = 19;
        } else if (getString(R.string.default_screentype_360_spherical_projection_270).equals(this.format)) {
            this.meshVbo = 20;
        } else if (getString(R.string.default_screentype_360_spherical_projection).equals(this.format)) {
            this.meshVbo = 21;
        }
        // Equirectangular takes the linear texcoords in slots 6-10; fisheye takes the disc ones in 11-15.
        boolean fisheye = !getString(R.string.default_projection_equirectangular).equals(this.projectionMode);
        if (getString(R.string.default_videotype_mono).equals(this.stereoscopicMode)) {
            this.leftTexCoordVbo = fisheye ? 11 : 6;
            this.rightTexCoordVbo = fisheye ? 11 : 6;
            return;
        }
        if (getString(R.string.default_videotype_sbs).equals(this.stereoscopicMode)) {
            this.leftTexCoordVbo = fisheye ? 12 : 7;
            this.rightTexCoordVbo = fisheye ? 13 : 8;
            return;
        }
        // Every stereo mode other than mono and side-by-side falls through to these over-under
        // slots.
        this.leftTexCoordVbo = fisheye ? 14 : 9;
        this.rightTexCoordVbo = fisheye ? 15 : 10;
    }

    public final void onPrepared(MediaPlayerController playerIn) {
        // A null player, as passed by onSizeChanged, skips the seek, but the loaded flag and the
        // activity's size update still happen.
        if (playerIn != null) {
            long position = this.currentPosition;
            if (position != 0L) {
                playerIn.seekTo(position);
                this.currentPosition = 0L;
            }
        }
        // resumePlayback() will not call play() until this flag is set.
        this.playerLoaded = true;
        DisplayActivity activity = this.activity;
        if (activity != null) {
            activity.videoWidth = this.surfaceWidth;
            activity.videoHeight = this.surfaceHeight;
            activity.applyScreenMode(activity.screenMode);
        }
    }

    public final void setSurfaceSize(int width, int height) {
        // Does nothing unless a dimension actually changes, so repeated size callbacks don't reset
        // the producer's buffer size.
        if (this.surfaceHeight != height || this.surfaceWidth != width) {
            this.surfaceWidth = width;
            this.surfaceHeight = height;
            if (this.secondarySurfaceTexture != null) {
                this.secondarySurfaceTexture.setDefaultBufferSize(width, height);
            }
            if (this.player != null) {
                this.player.setWindowSize(this.surfaceWidth, this.surfaceHeight);
            }
        }
    }

    public final void updateScreenMatrix() {
        // Rebuilt from identity each time: translate first, then scale, so the offsets are not
        // multiplied by the scale. For example, screenWidth 3 and aspectRatio 1.5 give a y scale
        // of 2.
        Matrix.setIdentityM(this.localMatrix, 0);
        Matrix.translateM(this.localMatrix, 0, 0.0f, this.screenOffsetY, this.screenOffsetZ);
        Matrix.scaleM(this.localMatrix, 0, this.screenWidth, this.screenWidth / this.aspectRatio, 1.0f);
        updateTransform();
    }

    public final void setScreenSize(float width, float height) {
        // The hit area is the whole quad (initialize replaces TexturedWidget's, which sets it).
        this.halfWidth = this.halfHeight = 1.0f;
        this.screenWidth = width;
        this.aspectRatio = height;
        // With width 16 and height 1 this value is 9; since 16/1 > 9, screenWidth becomes 9 × 1 =
        // 9. aspectRatio keeps the raw height that updateScreenMatrix divides by.
        float unexpectedHeight = width / 1.7777778f;
        if (width / height > unexpectedHeight) {
            this.screenWidth = unexpectedHeight * height;
        }
    }

    public final void translateView(float diff) {
        // Moves the widget to (0, 0, diff) by translating by the difference from the stored
        // position. For example, position (0, 1, -2) with diff -3 gives a delta of (0, -1, -1).
        // translateM post-multiplies, so the delta is applied in the matrix's current local space.
        float[] currentPositionTemp = {0.0f - this.position[0], 0.0f - this.position[1], diff - this.position[2]};
        Matrix.translateM(this.localMatrix, 0, currentPositionTemp[0], currentPositionTemp[1], currentPositionTemp[2]);
        this.position[0] = this.position[0] + currentPositionTemp[0];
        this.position[1] = this.position[1] + currentPositionTemp[1];
        this.position[2] = this.position[2] + currentPositionTemp[2];
        updateTransform();
    }

    public final void uploadBuffer(float[] array, int bufferIndex) {
        // Four bytes per float in native byte order, as GL expects; the position reset makes
        // glBufferData read from the first float.
        ByteBuffer newBuf = ByteBuffer.allocateDirect(array.length * 4);
        newBuf.order(ByteOrder.nativeOrder());
        FloatBuffer buf = newBuf.asFloatBuffer();
        buf.put(array);
        ((Buffer) buf).position(0);
        // Leaves the slot bound to GL_ARRAY_BUFFER and replaces any data the slot held before.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboIds[bufferIndex]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buf.capacity() * 4, buf, GLES20.GL_STATIC_DRAW);
    }

    public final void resumePlayback() {
        if (this.player != null && this.playerLoaded) {
            try {
                this.player.play();
            } catch (IllegalStateException e) {
                Log.e("VRTV", "Mediaplayer in illegal state");
            }
        }
    }

    @Override
    public final void onTimeChanged(long time) {
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        setSurfaceSize(width, height);
        // Also applies any pending start position, since the current player is passed rather than
        // null.
        onPrepared(this.player);
    }

    @Override
    public final void onSeek() {
        DisplayActivity displayActivity = this.displayActivity;
        // Resetting the cue cursor to 0 makes the subtitle search start again from the first cue
        // after any seek, forward or backward; displayActivity must be non-null here.
        CueList cueList = displayActivity.cueList;
        if (cueList != null) {
            cueList.cursor = 0;
            displayActivity.subtitleView.refresh();
        }
        displayActivity.resumeTime = -1L;
    }

    @Override
    public final void onMediaReady() {
    }

    @Override
    public final void draw(Eye eye, SceneNode bodyNode) {
        // A paused screen draws nothing at all, not even the overlay.
        if (!this.paused) {
            // The ray path returns before updateModelView, so the mesh matrices are not recomputed
            // for that eye.
            if (this.panoRenderer.equals(getString(R.string.panorenderer_ray)) && !this.format.equals(getString(R.string.default_screentype_flat))) {
                ShaderHandles material = this.screenMaterial;
                if (this.projectionMode.equals(getString(R.string.default_projection_equirectangular))) {
                    drawScreenMonoscopic(eye, material.panoramaProgram, material.panoramaPositionHandle, material.panoramaTextureHandle, material.panoramaCornersHandle, material.panoramaViewportHandle, material.panoramaColorHandle, 0);
                    return;
                }
                drawScreenMonoscopic(eye, material.fisheyeProgram, material.fisheyePositionHandle, material.fisheyeTextureHandle, material.fisheyeCornersHandle, material.fisheyeViewportHandle, material.fisheyeColorHandle, material.fisheyeScaleHandle);
                return;
            }
            updateModelView(this.renderer.textureLoader.signaled);
            // Both branches bind the same position and texcoord slots; the zoom program also
            // receives the zoom, saturation and gamma uniforms.
            if (this.zoomed) {
                GLES20.glUseProgram(this.screenMaterial.zoomProgram);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId);
                GLES20.glUniformMatrix4fv(this.screenMaterial.zoomTextureMatrixHandle, 1, false, this.surfaceMatrix, 0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboIds[this.meshVbo]);
                GLES20.glVertexAttribPointer(this.screenMaterial.zoomPositionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glUniformMatrix4fv(this.screenMaterial.zoomMvpMatrixHandle, 1, false, this.modelViewMatrix, 0);
                GLES20.glUniform1i(this.screenMaterial.zoomTextureHandle, 0);
                GLES20.glUniform1f(this.screenMaterial.zoomXHandle, this.zoomX);
                GLES20.glUniform1f(this.screenMaterial.zoomYHandle, this.zoomY);
                GLES20.glUniform1f(this.screenMaterial.zoomSaturationHandle, this.saturation);
                GLES20.glUniform1f(this.screenMaterial.zoomGammaHandle, this.gamma);
                GLES20.glUniform1f(this.screenMaterial.fadeHandle, this.fade);
                if (Eye.Type.LEFT == eye.getType()) {
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboIds[this.leftTexCoordVbo]);
                } else {
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboIds[this.rightTexCoordVbo]);
                }
                GLES20.glVertexAttribPointer(this.screenMaterial.zoomTexCoordHandle, 4, GLES20.GL_FLOAT, false, 0, 0);
            } else {
                GLES20.glUseProgram(this.screenMaterial.program);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId);
                GLES20.glUniformMatrix4fv(this.screenMaterial.textureMatrixHandle, 1, false, this.surfaceMatrix, 0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboIds[this.meshVbo]);
                GLES20.glVertexAttribPointer(this.screenMaterial.positionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glUniformMatrix4fv(this.screenMaterial.mvpMatrixHandle, 1, false, this.modelViewMatrix, 0);
                GLES20.glUniform1i(this.screenMaterial.textureHandle, 0);
                GLES20.glUniform1f(this.screenMaterial.fadeHandle, this.fade);
                if (Eye.Type.LEFT == eye.getType()) {
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboIds[this.leftTexCoordVbo]);
                } else {
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboIds[this.rightTexCoordVbo]);
                }
                GLES20.glVertexAttribPointer(this.screenMaterial.texCoordHandle, 4, GLES20.GL_FLOAT, false, 0, 0);
            }
            // The vertex pointers keep their buffers, so unbinding here does not affect the draw
            // below.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            // Positions are 3 floats per vertex, so this float count divided by 3 is the vertex
            // count; e.g. quadFloatCount 18 draws 6 strip vertices.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.meshFloatCount / 3);
            // The position pointer still refers to the mesh buffer, so only the texcoords change,
            // to the full-frame slot 1, and the same vertex count is drawn with depth testing
            // switched off. Depth testing is not switched back on here.
            if (this.overlayEnabled) {
                GLES20.glDisable(GLES20.GL_DEPTH_TEST);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.overlayTextureId);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboIds[1]);
                GLES20.glVertexAttribPointer(this.screenMaterial.texCoordHandle, 4, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.meshFloatCount / 3);
            }
        }
    }

    @Override
    public final boolean hitTest(float[] otherLocal) {
        // Non-flat screens surround the viewer, so every ray counts as a hit.
        return this.format.equals(getString(R.string.default_screentype_flat)) ? super.hitTest(otherLocal) : true;
    }

    @Override
    public final void updateTransform() {
        // A null format leaves the decision to panoRenderer alone. Ray rendering of a non-flat
        // format skips the widget transform, because drawScreenMonoscopic does not use it.
        if ((this.format != null && this.format.equals(getString(R.string.default_screentype_flat))) || (this.panoRenderer != null && !this.panoRenderer.equals(getString(R.string.panorenderer_ray)))) {
            super.updateTransform();
        }
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // SurfaceTexture may call this on any thread; the lock guards the two flags. Any texture
        // other than the secondary one counts as the source.
        synchronized (this) {
            if (surfaceTexture == this.secondarySurfaceTexture) {
                this.frameAvailable = true;
            } else {
                this.sourceFrameAvailable = true;
            }
        }
    }

    @Override
    public final boolean hitTestSelf(float[] otherLocal) {
        // A hit on the screen skips forward by timeSkipTime and wraps at the end, using the same
        // arithmetic as skipForward().
        if (hitTest(otherLocal)) {
            long length = this.player.getDuration();
            long position = length != 0L ? (this.player.getCurrentPosition() + this.timeSkipTime) % length : 0L;
            this.player.seekTo(position);
            return true;
        }
        return false;
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        setSurfaceSize(width, height);
        // Passing null updates the size and loaded state without applying the pending seek.
        onPrepared(null);
    }

    @Override
    public final void updateModelView(boolean loaded) {
        boolean flat = getString(R.string.default_screentype_flat).equals(this.format);
        RenderEngine renderer = this.renderer;
        // Non-flat meshes compute eye × (sky × scale) × model, using the renderer's shared
        // viewMatrix and projectionMatrix as scratch space that each call overwrites.
        if (!flat) {
            Matrix.multiplyMM(renderer.viewMatrix, 0, renderer.skyMatrix, 0, renderer.scaleMatrix, 0);
            Matrix.multiplyMM(renderer.projectionMatrix, 0, renderer.eyeMatrix, 0, renderer.viewMatrix, 0);
            Matrix.multiplyMM(this.modelViewMatrix, 0, renderer.projectionMatrix, 0, this.modelMatrix, 0);
            return;
        }
        Matrix.multiplyMM(this.modelViewMatrix, 0, renderer.mvpMatrix, 0, this.modelMatrix, 0);
    }

    @Override
    public final boolean initialize() {
        // Slot map: 1–5 flat texcoords, 6–15 sphere texcoords, 16 quad, 17 byte quad, 18–21
        // spheres, 22 curved panel, 23–27 curved texcoords.
        GLES20.glGenBuffers(28, this.vboIds, 0);
        this.viewportBuffer = IntBuffer.allocate(4);
        this.intbufferFramebuffer = IntBuffer.allocate(1);
        int resolution;
        // The mesh60 preference doubles the segments; rows are resolution / 4 by integer division,
        // so 30 gives 7 and 60 gives 15.
        if (this.panoRenderer != null && this.panoRenderer.equals(getString(R.string.panorenderer_mesh60))) {
            resolution = 60;
        } else {
            resolution = 30;
        }
        // A single byte per coordinate, so byte order doesn't matter and no order() call is
        // needed; the same buffer feeds RenderScreenTextur directly and slot 17.
        this.byteBuffer = ByteBuffer.allocateDirect(8);
        ((Buffer) this.byteBuffer.put(new byte[]{-1, 1, -1, -1, 1, 1, 1, -1})).position(0);
        ByteBuffer textureByteBuffer = ByteBuffer.allocateDirect(32);
        textureByteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer textureCoordinates = textureByteBuffer.asFloatBuffer();
        ((Buffer) textureCoordinates.put(new float[]{0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f})).position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboIds[17]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.byteBuffer.capacity(), this.byteBuffer, GLES20.GL_STATIC_DRAW);
        uploadBuffer(MeshBuilder.quadVertices, 16);
        // Set directly rather than taken from the array's length, and used as the draw count for
        // slot 16.
        this.quadFloatCount = 18;
        uploadBuffer(MeshBuilder.fullTexCoords, 1);
        uploadBuffer(MeshBuilder.leftHalfTexCoords, 2);
        uploadBuffer(MeshBuilder.rightHalfTexCoords, 3);
        uploadBuffer(MeshBuilder.topHalfTexCoords, 4);
        uploadBuffer(MeshBuilder.bottomHalfTexCoords, 5);
        // Only the 2π sphere is measured; its length becomes the draw count for slots 18–21 as
        // well.
        float[] sphereVertices = MeshBuilder.buildSphere(resolution, resolution / 4, 6.2831855f);
        this.sphereFloatCount = sphereVertices.length;
        // Slots 18, 19 and 20 hold spheres built with arcs of π, 3.8397243 and 4.712389 radians;
        // initialise() maps the 180, 220 and 270 formats to them.
        uploadBuffer(MeshBuilder.buildSphere(resolution, resolution / 4, 3.1415927f), 18);
        uploadBuffer(MeshBuilder.buildSphere(resolution, resolution / 4, 3.8397243f), 19);
        uploadBuffer(MeshBuilder.buildSphere(resolution, resolution / 4, 4.712389f), 20);
        uploadBuffer(sphereVertices, 21);
        // Equirectangular texcoords are generated from the 2π sphere's vertices, so they line up
        // vertex-for-vertex with that mesh.
        uploadBuffer(MeshBuilder.buildSphereTexCoords(resolution, resolution / 4, 0, true, sphereVertices), 6);
        uploadBuffer(MeshBuilder.buildSphereTexCoords(resolution, resolution / 4, 1, true, sphereVertices), 7);
        uploadBuffer(MeshBuilder.buildSphereTexCoords(resolution, resolution / 4, 2, true, sphereVertices), 8);
        uploadBuffer(MeshBuilder.buildSphereTexCoords(resolution, resolution / 4, 1, false, sphereVertices), 9);
        uploadBuffer(MeshBuilder.buildSphereTexCoords(resolution, resolution / 4, 2, false, sphereVertices), 10);
        // The fisheye slots are filled by buildSphereVertices, yet draw() reads them through the
        // texcoord attribute at four floats per vertex.
        uploadBuffer(MeshBuilder.buildSphereVertices(resolution, resolution / 4, 0, true), 11);
        uploadBuffer(MeshBuilder.buildSphereVertices(resolution, resolution / 4, 1, true), 12);
        uploadBuffer(MeshBuilder.buildSphereVertices(resolution, resolution / 4, 2, true), 13);
        uploadBuffer(MeshBuilder.buildSphereVertices(resolution, resolution / 4, 1, false), 14);
        uploadBuffer(MeshBuilder.buildSphereVertices(resolution, resolution / 4, 2, false), 15);
        // uData is loaded lazily. curvedFloatCount takes the float count of its first buffer,
        // which becomes the draw count for slot 22.
        if (MeshBuilder.uData == null) {
            MeshBuilder.loadData();
        }
        // Element 0 of uData.first supplies both the curved draw count and the slot 22 data.
        float[] curvedVertices = (float[]) ((ArrayList) MeshBuilder.uData.first).get(0);
        this.curvedFloatCount = curvedVertices.length;
        if (MeshBuilder.uData == null) {
            MeshBuilder.loadData();
        }
        uploadBuffer((float[]) ((ArrayList) MeshBuilder.uData.first).get(0), 22);
        // Slots 23–27 are the indices initialise() assigns to leftTexCoordVbo and rightTexCoordVbo for that
        // format.
        uploadBuffer(MeshBuilder.stereoTexCoords(1), 23);
        uploadBuffer(MeshBuilder.stereoTexCoords(2), 24);
        uploadBuffer(MeshBuilder.stereoTexCoords(3), 25);
        uploadBuffer(MeshBuilder.stereoTexCoords(4), 26);
        uploadBuffer(MeshBuilder.stereoTexCoords(5), 27);
        return true;
    }
}
