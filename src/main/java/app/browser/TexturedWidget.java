package app.browser;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import media.ContentPathResolver;

import com.google.vr.sdk.base.Eye;

import java.nio.FloatBuffer;

/**
 * A textured quad that tests the cursor ray against its own plane and reports touch changes and
 * selection to its listener.
 */
public class TexturedWidget extends SceneNode {
    public boolean pressed;
    public GroupListener listener;
    public float[] hitPoint;
    public float pressedScale;
    public float pressScale;
    public int textureId;

    public FloatBuffer vertexBuffer2;

    public ButtonMaterial buttonMaterial;
    public final float[] modelViewMatrix3;
    public final float[] touchOffset;
    public final float[] screenPosition;
    public final float[] eyePosition;
    public final float[] hitResult;
    public final float[] tempVector;

    public TexturedWidget(RenderEngine renderer) {
        super(renderer);
        this.pressed = false;
        this.modelViewMatrix3 = new float[16];
        this.touchOffset = new float[2];
        this.screenPosition = new float[4];
        this.eyePosition = new float[4];
        this.hitResult = new float[4];
        this.tempVector = new float[4];
        // enabled = false means selectable. hitTestSelf ignores the widget once enabled is true.
        this.enabled = false;
        this.name = "";
    }

    /**
     * speed and depth act as half-extents on x and y. With the values from initialize, the hit
     * area is the open local square from -1 to 1.
     */
    public boolean isTouched() {
        if (this.paused) {
            return false;
        }
        this.hitPoint = computeHitPoint();
        return Math.abs(this.hitPoint[1]) < this.depth && Math.abs(this.hitPoint[0]) < this.speed;
    }

    public void notifyListener() {
        GroupListener listener = this.listener;
        if (listener != null) {
            listener.onItemSelect(this);
        }
    }

    /**
     * Setting pressed also locks out selection and multiplies the drawn alpha by 0.3.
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
     * Replaces the image in the existing texture without allocating a new one. Unlike loadTexture,
     * it does not recycle the bitmap.
     */
    public void uploadTexture(Bitmap bitmap) {
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.textureId);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLUtils.texImage2D(3553, 0, bitmap, 0);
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
        GLES20.glUseProgram(this.buttonMaterial.programId);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.textureId);
        GLES20.glUniformMatrix4fv(this.buttonMaterial.mvpMatrixLocation, 1, false, this.modelViewMatrix2, 0);
        // Three factors combine here. For example 1.0 * 0.9 * 0.3 = 0.27.
        GLES20.glUniform1f(this.buttonMaterial.alphaLocation, this.alpha * this.pressScale * this.pressedScale);
        GLES20.glUniform1i(this.buttonMaterial.textureLocation, 0);
        RenderEngine renderer = this.renderer;
        GLES20.glBindBuffer(34962, renderer.viewport[0]);
        GLES20.glVertexAttribPointer(this.buttonMaterial.positionLocation, 3, 5126, false, 0, 0);
        GLES20.glBindBuffer(34962, renderer.viewport[1]);
        // Texture coordinates are read as 4 floats per vertex.
        GLES20.glVertexAttribPointer(this.buttonMaterial.texCoordLocation, 4, 5126, false, 0, 0);
        GLES20.glBindBuffer(34962, 0);
        GLES20.glDrawArrays(4, 0, 6);
    }

    /**
     * The listener is told only when the touch state changes. pressed always ends up holding the
     * latest result.
     */
    @Override
    public boolean hitTest(float[] ray) {
        boolean touched = isTouched();
        if (this.listener != null) {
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
     * the plane's normal (from rightVector) and a point on it (from upVector), both in world
     * space. computeHitPoint depends on these being current.
     */
    @Override
    public void updateTransform() {
        super.updateTransform();
        Matrix.invertM(this.modelViewMatrix3, 0, this.modelMatrix2, 0);
        float[] fArr = this.modelMatrix2;
        Matrix.multiplyMV(this.eyePosition, 0, fArr, 0, this.renderer.upVector, 0);
        Matrix.multiplyMV(this.screenPosition, 0, this.modelMatrix2, 0, this.renderer.rightVector, 0);
    }

    @Override
    public boolean hitTestSelf(float[] ray) {
        // A hit is reported as handled even when no listener is set.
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

    /**
     * Allocates a new texture on every call. The bitmap is recycled after upload, so callers must
     * not use it again. A null bitmap leaves the texture without an image.
     */
    public void loadTexture(Bitmap bitmap) {
        this.textureId = this.renderer.genTexture();
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.textureId);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        if (bitmap != null) {
            GLUtils.texImage2D(3553, 0, bitmap, 0);
            bitmap.recycle();
        }
    }

    /**
     * Base state: full alpha, a resting press factor of 0.9, and half-extents of 1.0.
     */
    public boolean initialize() {
        this.alpha = 1.0f;
        this.pressScale = 0.9f;
        this.pressedScale = 1.0f;
        Matrix.setIdentityM(this.localMatrix2, 0);
        this.speed = 1.0f;
        this.depth = 1.0f;
        return true;
    }

    // Intersects the cursor ray with the widget plane and returns the point in local coordinates.
    public final float[] computeHitPoint() {
        // Ray-plane intersection: t = dot(point - origin, normal) / dot(dir, normal), then hit =
        // origin + t * dir. In this formula cursorPosition is the direction and cursorDirection is
        // the origin. The returned array is a shared field that is overwritten on the next call.
        RenderEngine renderer = this.renderer;
        float[] fArr = renderer.cursorPosition;
        float[] fArr2 = this.screenPosition;
        float dot = ContentPathResolver.dot(fArr, fArr2);
        // A ray that is parallel to the plane or faces away from it gets (100, 100). That point
        // falls outside the default half-extents.
        if (dot >= 0.0f) {
            this.touchOffset[1] = 100.0f;
            this.touchOffset[0] = 100.0f;
            return this.touchOffset;
        }
        float[] fArr3 = renderer.cursorDirection;
        float[] eye = this.eyePosition;
        float f = eye[0] - fArr3[0];
        float[] fArr4 = this.tempVector;
        fArr4[0] = f;
        fArr4[1] = eye[1] - fArr3[1];
        fArr4[2] = eye[2] - fArr3[2];
        fArr4[3] = eye[3] - fArr3[3];
        float dot2 = ContentPathResolver.dot(fArr4, fArr2) / dot;
        float[] fArr5 = this.renderer.cursorPosition;
        fArr4[0] = fArr5[0] * dot2;
        fArr4[1] = fArr5[1] * dot2;
        fArr4[2] = fArr5[2] * dot2;
        fArr4[3] = fArr5[3] * dot2;
        float[] fArr6 = this.renderer.cursorDirection;
        float[] fArr7 = this.tempVector;
        fArr7[0] = fArr4[0] + fArr6[0];
        fArr7[1] = fArr4[1] + fArr6[1];
        fArr7[2] = fArr4[2] + fArr6[2];
        fArr7[3] = fArr4[3] + fArr6[3];
        Matrix.multiplyMV(this.hitResult, 0, this.modelViewMatrix3, 0, fArr7, 0);
        return this.hitResult;
    }
}
