/*
 * Runs ModelLoadTask.doInBackground directly on the sphere model and checks that it fills the
 * static MeshBuilder.environmentModel: the ready flag, the texture resource, and buffers expanded
 * to one entry per triangle corner.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.meltafen.vrtv.R;

@RunWith(RobolectricTestRunner.class)
public class ModelLoadTaskTest {
    @Test
    public void parsesTheObjModelIntoTheEnvironmentMesh() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first so the checks only see this run's result.
        MeshBuilder.environmentModel = null;
        new ModelLoadTask(app.getString(R.string.model_sphere), app).doInBackground(new Void[0]);
        VertexData mesh = MeshBuilder.environmentModel;
        assertTrue(mesh.ready);
        assertEquals(R.drawable.env_sphere, mesh.textureRes);
        // 64 triangles, expanded per corner: xyz and uv
        assertEquals(64 * 3 * 3, mesh.vertices.limit());
        assertEquals(64 * 3 * 2, mesh.texCoords.limit());
        assertEquals(4f, mesh.vertices.get(1), 1e-4f); // the first corner is the pole (0,4,0)
        assertEquals(0.125f, mesh.texCoords.get(4), 1e-4f); // third corner: next segment, u = 1/8
    }
}
