/*
 * Int handles with no logic; all start at 0, and the attribute and uniform fields only mean
 * something together with program.
 */
package app.browser;

/**
 * Handles of the gaze-cursor program that CursorRenderer.draw uses.
 */
public final class CursorProgram extends Material {
    public int program;
    public int positionAttr;
    public int mvpUniform;
    public int brightnessUniform;
    public int alphaUniform;
    public int scaleUniform;
    public int uvAttr;
    public int textureUniform;
}
