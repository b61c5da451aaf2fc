package app.browser;

/**
 * A linked shader program and its handles, registered in RenderEngine.materials under a name.
 */
public class Material {
}
