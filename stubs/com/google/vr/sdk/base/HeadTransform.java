// Stand-in for Google VR's HeadTransform (com.google.vr.sdk.base): the head pose of a frame; without
// head tracking it is always the identity pose.
package com.google.vr.sdk.base;

import android.opengl.Matrix;

public class HeadTransform {
    public void getHeadView(float[] headView, int offset) {
        Matrix.setIdentityM(headView, offset);
    }
}
