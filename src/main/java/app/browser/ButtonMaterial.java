/*
 * Only plain int fields, none set here: each handle stays 0 until something assigns it before
 * drawing.
 */
package app.browser;

/**
 * Handles of the textured-quad program that TexturedWidget.draw uses.
 */
public final class ButtonMaterial extends Material {
    public int programId;
    public int mvpMatrixLocation;
    public int alphaLocation;
    public int textureLocation;
    public int positionLocation;
    public int texCoordLocation;
}
