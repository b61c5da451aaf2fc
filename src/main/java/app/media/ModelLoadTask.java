/*
 * Picks one of three text mesh resources by comparing modelName with string resources, and gives
 * each a fixed position, color, scale and texture. Lines tagged v, vt and vn fill float lists,
 * while f lines go to ResourceHelper.parseFace. Positions and texture coordinates are then
 * expanded per index into direct, native-order buffers. The result replaces the static
 * MeshBuilder.environmentModel, and the flag that onPostExecute sets on the UI thread lets later
 * runs for the same name return early.
 */
package app.media;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Vector;

import se.meltafen.vrtv.R;

/**
 * Parses a mesh resource on a background thread and publishes it as MeshBuilder.environmentModel.
 */
public final class ModelLoadTask extends AsyncTask<Void, Object, Void> {

  public final String modelName;
  public final ContextWrapper context;

  public ModelLoadTask(String name, ContextWrapper context) {
    this.modelName = name;
    this.context = context;
  }

  @Override
  public final Void doInBackground(Void[] params) {

    // A null name loads nothing and leaves the current model in place.
    if (modelName == null) {
      return null;
    }

    Resources r = context.getResources();

    // Returns early only when the cached model has this name and an earlier run has reached
    // onPostExecute. A different name still loads, even when the flag is set.
    if (MeshBuilder.environmentModel != null
        && MeshBuilder.environmentModel.name != null
        && MeshBuilder.environmentModel.name.equals(modelName)
        && MeshBuilder.initialized)
    {
      return null;
    }

    InputStream is;
    float scale = 0.08f;
    float[] pos = new float[] {0, 0, -3.5f};
    float[] col = new float[] {1.1f, 0.8f, 2.3f};
    int textureRes = R.drawable.env_cube;

    // A name that matches neither string falls through to the cube, so an unknown name still loads
    // a mesh.
    if (modelName.equals(r.getString(R.string.model_sphere))) {
      is = r.openRawResource(R.raw.sphere);
      pos = new float[] {0, 0.35f, -4.95f};
      col = new float[] {3, 2.5f, 4.5f};
      scale = 0.16f;
      textureRes = R.drawable.env_sphere;
    }
    else if (modelName.equals(r.getString(R.string.model_pacman))) {
      is = r.openRawResource(R.raw.pacman);
      pos = new float[] {0, -0.25f, -4.95f};
      col = new float[] {2.4f, 2.5f, 4.5f};
      scale = 0.15f;
      textureRes = R.drawable.env_pacman;
    }
    else {
      is = r.openRawResource(R.raw.cube);
      scale = 0.08f;
      textureRes = R.drawable.env_cube;
    }

    // textureRes is compared with the cached model's to decide whether the resource must be
    // parsed again.
    if (MeshBuilder.environmentModel == null || !MeshBuilder.environmentModel.ready || MeshBuilder.environmentModel.textureRes != textureRes) {

      app.support2.ResourceHelper helper = new app.support2.ResourceHelper(1, false);
      helper.first = new Vector<Short>();
      helper.second = new Vector<Short>();
      helper.third = new Vector<Short>();

      // We need to parse the asset
      Vector<Float> vertFloats = new Vector<Float>();
      Vector<Float> texFloats = new Vector<Float>();
      Vector<Float> normFloats = new Vector<Float>();
      Vector<mesh.MeshData> meshes = new Vector<mesh.MeshData>();

      InputStreamReader isr = new InputStreamReader(is);

      try (BufferedReader br = new BufferedReader(isr)) {
        String line;
        while ((line = br.readLine()) != null) {
          // Order matters: vn and vt are tested before v because they also start with v. Lines
          // starting with any other letter are skipped.
          if (line.startsWith("f")) {
            helper.parseFace(line);
          } else if (line.startsWith("vn")) {
            // Splitting on runs of spaces puts the tag in token 0, so values are read from index 1
            // on.
            String[] vt = line.split("[ ]+");
            for (int k = 1, sLen = vt.length; k < sLen; k++) {
              normFloats.add(Float.valueOf(vt[k]));
            }
          } else if (line.startsWith("vt")) {
            String[] vt = line.split("[ ]+");
            for (int k = 1, sLen = vt.length; k < sLen; k++) {
              texFloats.add(Float.valueOf(vt[k]));
            }
          } else if (line.startsWith("v")) {
            String[] vt = line.split("[ ]+");
            for (int k = 1, sLen = vt.length; k < sLen; k++) {
              vertFloats.add(Float.valueOf(vt[k]));
            }
          }
        }
      } catch (IOException e) {
        // Lines read before an IO error are still used to build the model.
        System.out.println("wtf...");
      }

      // The index lists come from parseFace on the face lines.
      Vector<Short> vshorts = (Vector<Short>) helper.first;

      if (vshorts != null) {
        Vector<Short> tshorts = (Vector<Short>) helper.second;
        Vector<Short> nshorts = (Vector<Short>) helper.third;

        mesh.MeshData group = new mesh.MeshData();
        group.positionIndices = vshorts;
        group.texCoordIndices = tshorts;
        group.normalIndices = nshorts;

        // Holds three 4-byte floats per normal index. Index n reads normFloats entries 3n, 3n+1
        // and 3n+2, so index 2 reads entries 6 to 8.
        ByteBuffer bnorms = ByteBuffer.allocateDirect(nshorts.size()*3 * (Float.SIZE / 8));
        bnorms.order(ByteOrder.nativeOrder());
        group.normalBuffer = bnorms.asFloatBuffer();

        for (int k = 0; k < nshorts.size(); ++k) {
          float xnormal = normFloats.get(nshorts.get(k).shortValue()*3);
          float ynormal = normFloats.get(nshorts.get(k).shortValue()*3 + 1);
          float znormal = normFloats.get(nshorts.get(k).shortValue()*3 + 2);
          group.normalBuffer.put(xnormal);
          group.normalBuffer.put(ynormal);
          group.normalBuffer.put(znormal);
        }

        // Rewinds to 0 so readers start at the first value; each buffer filled here is rewound the
        // same way.
        group.normalBuffer.position(0);

        // Allocates two bytes per position index.
        ByteBuffer bindices = ByteBuffer.allocateDirect(vshorts.size() * (Short.SIZE / 8));
        bindices.order(ByteOrder.nativeOrder());
        group.indexBuffer = bindices.asShortBuffer();

        short[] shorty = new short[vshorts.size()];
        for (int k = 0; k < vshorts.size(); ++k) {
          shorty[k] = vshorts.get(k).shortValue();
        }

        group.indexBuffer.put(shorty);
        group.indexBuffer.position(0);

        meshes.add(group);
      }

      ByteBuffer bvertices = ByteBuffer.allocateDirect(vertFloats.size() * (Float.SIZE / 8));
      bvertices.order(ByteOrder.nativeOrder());
      FloatBuffer vertexBuffer = bvertices.asFloatBuffer();

      float[] floatyVertex = new float[vertFloats.size()];
      for (int k = 0; k < vertFloats.size(); ++k) {
        floatyVertex[k] = vertFloats.get(k);
      }

      vertexBuffer.put(floatyVertex);
      vertexBuffer.position(0);

      ByteBuffer bnormals = ByteBuffer.allocateDirect(normFloats.size() * (Float.SIZE / 8));
      bnormals.order(ByteOrder.nativeOrder());
      FloatBuffer normalBuffer = bnormals.asFloatBuffer();

      float[] floatyNormals = new float[normFloats.size()];
      for (int k = 0; k < normFloats.size(); ++k) {
        floatyNormals[k] = normFloats.get(k);
      }

      normalBuffer.put(floatyNormals);
      normalBuffer.position(0);

      mesh.MeshData ref = meshes.get(0);
      Vector<Short> indices = ref.positionIndices;
      Vector<Short> texCoords = ref.texCoordIndices;

      // Vertices are not shared: each index copies its own three position floats, so 36 indices
      // give 108 floats, or 432 bytes.
      ByteBuffer vbb = ByteBuffer.allocateDirect(indices.size() * 3 * (Float.SIZE / 8));
      vbb.order(ByteOrder.nativeOrder());
      vertexBuffer = vbb.asFloatBuffer();

      for (int i = 0; i < indices.size(); ++i) {
        float a = vertFloats.get(indices.get(i) * 3);
        float b = vertFloats.get(indices.get(i) * 3 + 1);
        float a2 = vertFloats.get(indices.get(i) * 3 + 2);
        vertexBuffer.put(a);
        vertexBuffer.put(b);
        vertexBuffer.put(a2);
      }

      vertexBuffer.position(0);

      // Allocates two floats per texture index. Index t reads texFloats entries 2t and 2t+1, so
      // each vt line must carry exactly two values.
      ByteBuffer mbb = ByteBuffer.allocateDirect(texCoords.size() * 2 * (Float.SIZE / 8));
      mbb.order(ByteOrder.nativeOrder());
      FloatBuffer mapBuf = mbb.asFloatBuffer();
      for (int b = 0; b < texCoords.size(); b++) {
        float xT = texFloats.get(texCoords.get(b) * 2);
        float yT = texFloats.get(texCoords.get(b) * 2 + 1);
        mapBuf.put(xT);
        mapBuf.put(yT);
      }

      mapBuf.position(0);

      // The model is assigned to the static field only after every field is filled, and it
      // replaces any earlier model.
      VertexData model = new VertexData();
      model.vertices = vertexBuffer;
      model.texCoords = mapBuf;
      model.textureRes = textureRes;
      model.ready = true;
      model.position = pos;
      model.colors = col;
      model.scale = scale;
      model.name = modelName;
      MeshBuilder.environmentModel = model;
    }

    return null;
  }

  @Override
  public final void onPostExecute(Void result) {
    // Runs on the UI thread after the parse. Together with environmentModel.name, this lets the
    // next run skip the work.
    MeshBuilder.initialized = true;
  }

}
