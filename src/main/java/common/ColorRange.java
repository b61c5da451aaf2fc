/*
 * Holds two untyped bounds, fixed once constructed.
 */
package common;

/** The darkest and brightest colour of an image. */
public final class ColorRange {
    public final Object min;
    public final Object max;

    public ColorRange(Object min, Object max) {
        this.min = min;
        this.max = max;
    }
}
