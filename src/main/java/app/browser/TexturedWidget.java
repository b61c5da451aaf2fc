/*
 * Draws a textured quad with ButtonMaterial and turns the renderer's cursor ray into hover and
 * select events for a GroupListener. updateTransform caches the inverse model matrix and the
 * quad's world plane. computeHitPoint intersects that plane with the ray and maps the hit back to
 * local space, and isTouched checks the result against the half-extents. hitTest tracks hover
 * changes, sends focus and blur, and adjusts pressScale. hitTestSelf also sends select when the
 * widget is neither paused nor enabled. The drawn alpha is the product of alpha, pressScale and
 * pressedScale.
 */
package app.browser;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import media.ContentPathResolver;

import com.google.vr.sdk.base.Eye;

import java.nio.FloatBuffer;

public class TexturedWidget extends SceneNode {
    /**
     * True when the ray hit the widget on the last hitTest. hitTest compares it with the new
     * result so that focus and blur are sent only on a change.
     */
    public boolean pressed;
    public GroupListener listener;
    /**
     * Local hit from the last isTouched. It is the same array computeHitPoint returns, so later
     * calls overwrite it.
     */
    public float[] hitPoint;
    /**
     * Alpha factor from setPressed: 0.3 when pressed, 1.0 otherwise.
     */
    public float pressedScale;
    /**
     * Hover alpha factor: 0.9 at rest or after the ray leaves, and 1.0 while hovered if enabled is
     * false.
     */
    public float pressScale;
    public int textureId;

    public FloatBuffer vertexBuffer2;

    public ButtonMaterial buttonMaterial;
    public final float[] inverseModelMatrix;
    public final float[] touchOffset;
    public final float[] planeNormal;
    public final float[] planePoint;
    public final float[] hitResult;
    public final float[] tempVector;

    public TexturedWidget(RenderEngine renderer) {
        super(renderer);
        this.pressed = false;
        this.inverseModelMatrix = new float[16];
        this.touchOffset = new float[2];
        this.planeNormal = new float[4];
        this.planePoint = new float[4];
        this.hitResult = new float[4];
        this.tempVector = new float[4];
        this.enabled = false;
        this.name = "";
    }

    /**
     * halfWidth and halfHeight act as half-extents on x and y. With the values from initialize, the hit
     * area is the open local square from -1 to 1.
     */
    public boolean isTouched() {
        if (this.paused) {
            return false;
        }
        this.hitPoint = computeHitPoint();
        return Math.abs(this.hitPoint[1]) < this.halfHeight && Math.abs(this.hitPoint[0]) < this.halfWidth;
    }

    public void notifyListener() {
        GroupListener listener = this.listener;
        if (listener != null) {
            listener.onItemSelect(this);
        }
    }

    /**
     * Also sets enabled, and hitTestSelf selects only while enabled is false. A pressed widget is
     * therefore drawn at 0.3 of its usual alpha and ignores selection until setPressed(false) is
     * called.
     */
    public final void setPressed(boolean pressed) {
        this.enabled = pressed;
        if (pressed) {
            this.pressedScale = 0.3f;
        } else {
            this.pressedScale = 1.0f;
        }
    }

    /**
     * Writes into whatever textureId holds, normally the id loadTexture generated. It creates no
     * new texture and does not recycle the bitmap. Like every GL call here, it needs the GL
     * context current on the calling thread.
     */
    public void uploadTexture(Bitmap bitmap) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    public void loadMaterial() {
        this.buttonMaterial = (ButtonMaterial) this.renderer.getMaterial("ButtonMaterial");
    }

    @Override
    public void draw(Eye eye, SceneNode parent) {
        if (this.paused) {
            return;
        }
        super.draw(eye, parent);
        // The uniform stored as mvpMatrixLocation receives modelViewMatrix. Example with alpha
        // 1.0: at rest 1.0 * 0.9 * 1.0 = 0.9, hovered 1.0, and pressed at rest 0.27.
        GLES20.glUseProgram(this.buttonMaterial.programId);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        GLES20.glUniformMatrix4fv(this.buttonMaterial.mvpMatrixLocation, 1, false, this.modelViewMatrix, 0);
        GLES20.glUniform1f(this.buttonMaterial.alphaLocation, this.alpha * this.pressScale * this.pressedScale);
        GLES20.glUniform1i(this.buttonMaterial.textureLocation, 0);
        RenderEngine renderer = this.renderer;
        // An attribute pointer keeps the buffer that was bound when it was set, so unbinding
        // ARRAY_BUFFER afterwards does not detach it. The six vertices draw the renderer's shared
        // quad as two triangles.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, renderer.quadBuffers[0]);
        GLES20.glVertexAttribPointer(this.buttonMaterial.positionLocation, 3, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, renderer.quadBuffers[1]);
        GLES20.glVertexAttribPointer(this.buttonMaterial.texCoordLocation, 4, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }

    @Override
    public boolean hitTest(float[] ray) {
        // A paused widget always counts as untouched, so if it was hovered it receives a blur
        // here.
        boolean touched = isTouched();
        if (this.listener != null) {
            // Events fire only on transitions. With no listener, pressScale is left as it is, but
            // pressed still updates.
            if (this.pressed && !touched) {
                this.listener.onItemBlur(this);
                this.pressScale = 0.9f;
            } else if (!this.pressed && touched) {
                this.listener.onItemFocus(this);
                if (!this.enabled) {
                    this.pressScale = 1.0f;
                } else {
                    this.pressScale = 0.9f;
                }
            }
        }
        this.pressed = touched;
        return touched;
    }

    /**
     * Caches the inverse model matrix so hit points can be mapped back to local space. Also caches
     * the plane's normal (from zAxis) and a point on it (from originPoint), both in world
     * space. computeHitPoint depends on these being current.
     */
    @Override
    public void updateTransform() {
        super.updateTransform();
        Matrix.invertM(this.inverseModelMatrix, 0, this.modelMatrix, 0);
        Matrix.multiplyMV(this.planePoint, 0, this.modelMatrix, 0, this.renderer.originPoint, 0);
        Matrix.multiplyMV(this.planeNormal, 0, this.modelMatrix, 0, this.renderer.zAxis, 0);
    }

    @Override
    public boolean hitTestSelf(float[] ray) {
        // hitTest runs only after the paused and enabled checks pass, so on this path hover state
        // is not updated for a paused or enabled widget. A hit returns true even when there is no
        // listener.
        if (!this.paused && !this.enabled && hitTest(ray)) {
            GroupListener listener = this.listener;
            if (listener != null) {
                listener.onItemSelect(this);
                return true;
            }
            return true;
        }
        return false;
    }

    public void loadTexture(Bitmap bitmap) {
        // Generates a new texture on each call. The bitmap is recycled after upload, so callers
        // must not use it again. A null bitmap leaves the texture with its parameters set but no
        // image.
        this.textureId = this.renderer.genTexture();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        if (bitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmap.recycle();
        }
    }

    public boolean initialize() {
        this.alpha = 1.0f;
        // The resting alpha factor is 0.9 from pressScale times 1.0 from pressedScale. The
        // half-extents of 1 are what isTouched compares against.
        this.pressScale = 0.9f;
        this.pressedScale = 1.0f;
        Matrix.setIdentityM(this.localMatrix, 0);
        this.halfWidth = 1.0f;
        this.halfHeight = 1.0f;
        return true;
    }

    // Intersects the cursor ray with the widget plane and returns the point in local coordinates.
    public final float[] computeHitPoint() {
        // Ray-plane intersection: t = dot(point - origin, normal) / dot(dir, normal), then hit =
        // origin + t * dir. The returned array is a shared field that is overwritten on the next
        // call.
        RenderEngine renderer = this.renderer;
        float[] direction = renderer.rayDirection;
        float[] normal = this.planeNormal;
        float dot = ContentPathResolver.dot(direction, normal);
        // A non-negative denominator means the ray is parallel to the plane or meets it from
        // behind. The point (100, 100) lies outside the default half-extents of 1, so isTouched
        // reports no hit.
        if (dot >= 0.0f) {
            this.touchOffset[1] = 100.0f;
            this.touchOffset[0] = 100.0f;
            return this.touchOffset;
        }
        float[] origin = renderer.rayOrigin;
        float[] point = this.planePoint;
        float[] vector = this.tempVector;
        vector[0] = point[0] - origin[0];
        vector[1] = point[1] - origin[1];
        vector[2] = point[2] - origin[2];
        vector[3] = point[3] - origin[3];
        // Example, with w terms zero: origin (0,0,0), direction (0,0,-1), plane point (0,0,-2) and
        // normal (0,0,1) give dot -1, t = -2 / -1 = 2 and hit (0,0,-2).
        float t = ContentPathResolver.dot(vector, normal) / dot;
        vector[0] = direction[0] * t;
        vector[1] = direction[1] * t;
        vector[2] = direction[2] * t;
        vector[3] = direction[3] * t;
        vector[0] = vector[0] + origin[0];
        vector[1] = vector[1] + origin[1];
        vector[2] = vector[2] + origin[2];
        vector[3] = vector[3] + origin[3];
        // Uses the inverse cached by updateTransform, so that call must have run since the model
        // matrix last changed.
        Matrix.multiplyMV(this.hitResult, 0, this.inverseModelMatrix, 0, vector, 0);
        return this.hitResult;
    }
}
