package app.media;

import java.nio.FloatBuffer;

/**
 * Plain holder; nothing here keeps textureRes, ready and the buffers consistent.
 */
public final class VertexData {
    public FloatBuffer vertices;
    public FloatBuffer texCoords;
    public boolean ready;
    public int textureRes;
    public float[] position;
    public float[] colors;
    public float scale;
    public String name;
}
