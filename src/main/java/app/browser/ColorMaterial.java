/*
 * Holds a GL program id and the uniform and attribute locations that TintedWidget uses for
 * flat-color drawing.
 */
package app.browser;

public final class ColorMaterial extends Material {
    public int programId;
    public int mvpMatrixLocation;
    public int colorLocation;
    public int positionLocation;
}
