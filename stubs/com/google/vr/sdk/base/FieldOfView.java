// Stand-in for Google VR's FieldOfView (com.google.vr.sdk.base): the four half-angles of an eye, in degrees.
package com.google.vr.sdk.base;

import android.opengl.Matrix;

public class FieldOfView {
    private final float left, right, bottom, top;

    public FieldOfView(float left, float right, float bottom, float top) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }

    /** A fresh array {left, right, bottom, top} on each call (callers change it in place). */
    public float[] toProtobuf() {
        return new float[] {left, right, bottom, top};
    }

    public void toPerspectiveMatrix(float near, float far, float[] perspective, int offset) {
        float l = (float) -Math.tan(Math.toRadians(left)) * near;
        float r = (float) Math.tan(Math.toRadians(right)) * near;
        float b = (float) -Math.tan(Math.toRadians(bottom)) * near;
        float t = (float) Math.tan(Math.toRadians(top)) * near;
        Matrix.frustumM(perspective, offset, l, r, b, t, near, far);
    }
}
