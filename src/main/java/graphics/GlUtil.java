/*
 * Thin wrappers over android.opengl.Matrix for a 4x4 matrix at offset 0; translate moves only in x
 * and y.
 */
package graphics;

import android.opengl.Matrix;

public final class GlUtil {
    public static void setIdentity(float[] m) {
        Matrix.setIdentityM(m, 0);
    }

    public static void translate(float[] m, float x, float y) {
        Matrix.translateM(m, 0, x, y, 0f);
    }
}
