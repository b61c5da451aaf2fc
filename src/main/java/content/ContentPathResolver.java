package content;

/**
 * Vector helper of the scene graph's ray picking.
 */
public final class ContentPathResolver {
    /** 4-component dot product. */
    public static float dot(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2] + a[3] * b[3];
    }
}
