/*
 * Draws a flat-colored quad with ColorMaterial instead of a texture, keeping TexturedWidget's ray
 * hit testing. color holds RGBA from 0 to 1, and its alpha follows setAlpha.
 */
package app.browser;

import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.google.vr.sdk.base.Eye;

public class TintedWidget extends TexturedWidget {
    public float alpha2;
    public ColorMaterial colorMaterial;
    public final float[] color;

    public TintedWidget(RenderEngine renderer) {
        super(renderer);
        this.alpha2 = 1.0f;
        // color[3] starts at 0 although alpha is 1, until setColor or setAlpha runs.
        this.color = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
        this.alpha = 1.0f;
    }

    /**
     * Channels are scaled from 0-255 to 0-1. The int's own alpha is ignored and this.alpha is used
     * instead. Example: red 255 and green 128 give 1.0 and about 0.502.
     */
    public final void setColor(int colorInt) {
        float r = Color.red(colorInt) / 255.0f;
        float g = Color.green(colorInt) / 255.0f;
        float b = Color.blue(colorInt) / 255.0f;
        float[] fArr = this.color;
        fArr[0] = r;
        fArr[1] = g;
        fArr[2] = b;
        fArr[3] = this.alpha;
    }

    @Override
    public void draw(Eye eye, SceneNode parent) {
        if (this.paused) {
            return;
        }
        // Ignores pressScale and pressedScale, so hover and press do not change how it looks.
        updateModelView(this.headLocked);
        GLES20.glUseProgram(this.colorMaterial.programId);
        GLES20.glUniformMatrix4fv(this.colorMaterial.mvpMatrixLocation, 1, false, this.modelViewMatrix, 0);
        GLES20.glUniform4fv(this.colorMaterial.colorLocation, 1, this.color, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.renderer.quadBuffers[0]);
        GLES20.glVertexAttribPointer(this.colorMaterial.positionLocation, 3, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }

    @Override
    public final void setAlpha(float alpha) {
        this.alpha = alpha;
        this.color[3] = alpha;
    }

    @Override
    public boolean initialize() {
        Matrix.setIdentityM(this.localMatrix, 0);
        this.halfWidth = 1.0f;
        this.halfHeight = 1.0f;
        this.colorMaterial = (ColorMaterial) this.renderer.getMaterial("ColorMaterial");
        // Setting enabled stops hitTestSelf from selecting it. colorMaterial stays null until this
        // runs, and draw needs it.
        this.enabled = true;
        return true;
    }
}
