/*
 * Every field starts null until set; indices are 16-bit Short values, matching the ShortBuffer.
 */
package mesh;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Vector;

/** Face indices and buffers of an OBJ model while it is built. */
public final class MeshData {
    public Vector<Short> positionIndices;
    public Vector<Short> texCoordIndices;
    public Vector<Short> normalIndices;
    public FloatBuffer normalBuffer;
    public ShortBuffer indexBuffer;
}
