/*
 * Grouped int handles with no logic; every field starts at 0, and each group's handles belong with
 * the program field that begins it.
 */
package app.browser;

/**
 * Handles of the four video-screen programs: the plain mesh, the zoomed mesh and the two
 * ray-cast panoramas (equirectangular and fisheye).
 */
public final class ShaderHandles extends Material {
    public int program;
    public int textureMatrixHandle;
    public int positionHandle;
    public int mvpMatrixHandle;
    public int texCoordHandle;
    public int textureHandle;
    public int fadeHandle;

    /**
     * Only the zoom program carries x, y, saturation and gamma uniforms.
     */
    public int zoomProgram;
    public int zoomTextureMatrixHandle;
    public int zoomPositionHandle;
    public int zoomMvpMatrixHandle;
    public int zoomTextureHandle;
    public int zoomXHandle;
    public int zoomYHandle;
    public int zoomSaturationHandle;
    public int zoomGammaHandle;
    public int zoomTexCoordHandle;

    /**
     * The panorama and fisheye groups share corners, viewport and color handles and have no
     * texture-matrix, mvp or texcoord handle.
     */
    public int panoramaProgram;
    public int panoramaPositionHandle;
    public int panoramaTextureHandle;
    public int panoramaCornersHandle;
    public int panoramaViewportHandle;
    public int panoramaColorHandle;

    public int fisheyeProgram;
    public int fisheyePositionHandle;
    public int fisheyeTextureHandle;
    public int fisheyeCornersHandle;
    public int fisheyeViewportHandle;
    public int fisheyeColorHandle;
    /**
     * Fisheye alone adds a scale handle.
     */
    public int fisheyeScaleHandle;
}
