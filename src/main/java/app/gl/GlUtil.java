package app.gl;

import android.opengl.Matrix;

public final class GlUtil {
    public static void resetMatrix(float[] m) {
        Matrix.setIdentityM(m, 0);
    }
}
