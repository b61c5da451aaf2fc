/*
 * Mutable RGB arithmetic: multiply and add work in place, and diff fills a vector the caller
 * supplies.
 */
package colors;

/** An RGB colour as three floats. */
public final class ColorVector {
    public float[] rgb;

    /**
     * rgb stays null until assigned, and every method needs it set with at least three entries.
     */
    public ColorVector() {
    }

    public ColorVector(float fill) {
        rgb = new float[]{fill, fill, fill};
    }

    public float brightness() {
        // Plain mean, e.g. (0.3, 0.6, 0.9) gives 0.6.
        return (rgb[0] + rgb[1] + rgb[2]) / 3.0f;
    }

    /** out = this - other. */
    public void diff(ColorVector other, ColorVector out) {
        for (int i = 0; i < 3; i++) out.rgb[i] = rgb[i] - other.rgb[i];
    }

    public void multiply(ColorVector other) {
        for (int i = 0; i < 3; i++) rgb[i] *= other.rgb[i];
    }

    public void add(ColorVector other) {
        for (int i = 0; i < 3; i++) rgb[i] += other.rgb[i];
    }
}
