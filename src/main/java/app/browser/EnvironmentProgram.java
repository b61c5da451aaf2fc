/*
 * Holds the GL program handle plus the uniform and attribute locations that EnvironmentRenderer
 * binds each frame.
 */
package app.browser;

public final class EnvironmentProgram extends Material {
  public int mvpUniform;
  public int positionAttr;
  public int textureUniform;
  public int uvAttr;
  public int brightnessUniform;
  public int program;
  public int environmentTextureUniform;
}
