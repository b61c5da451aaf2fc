// Stand-in for Google VR's HeadTransform (com.google.vr.sdk.base): the head pose of a frame; without
// head tracking it is always the identity pose, looking down -z.
package com.google.vr.sdk.base;

import android.opengl.Matrix;

public class HeadTransform {
    public void getHeadView(float[] headView, int offset) {
        Matrix.setIdentityM(headView, offset);
    }

    public void getForwardVector(float[] forward, int offset) {
        forward[offset] = 0f;
        forward[offset + 1] = 0f;
        forward[offset + 2] = -1f;
    }
}
