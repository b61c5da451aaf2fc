// Stand-in for Google VR's Eye (com.google.vr.sdk.base): one eye of a frame, with its viewport,
// field of view (45 degrees each side) and an identity eye view (no head tracking here).
package com.google.vr.sdk.base;

import android.opengl.Matrix;

public class Eye {
    public static final class Type {
        public static final int MONOCULAR = 0;
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
    }

    private final int type;
    private final Viewport viewport = new Viewport();
    /**
     * Fixed, where Google VR derives each eye's field of view from the viewer and screen params.
     */
    private final FieldOfView fov = new FieldOfView(45f, 45f, 45f, 45f);
    private final float[] eyeView = new float[16];

    public Eye(int type) {
        this.type = type;
        Matrix.setIdentityM(eyeView, 0);
    }

    public int getType() {
        return type;
    }

    public Viewport getViewport() {
        return viewport;
    }

    public FieldOfView getFov() {
        return fov;
    }

    public float[] getEyeView() {
        return eyeView;
    }

    public float[] getPerspective(float near, float far) {
        float[] perspective = new float[16];
        fov.toPerspectiveMatrix(near, far, perspective, 0);
        return perspective;
    }
}
