/*
 * Draws the gaze cursor as one textured quad. initialize fills two direct float buffers from
 * MeshBuilder's quad data, and loadMaterial fetches the cursor shader from the RenderEngine. Each
 * frame, draw binds both buffers, the texture, cursorAlpha and a scale that grows with hoverScale.
 */
package app.browser;

import app.media.MeshBuilder;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.google.vr.sdk.base.Eye;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CursorRenderer extends TexturedWidget {
  private final static float SCALE = .1f;
  private final static float SCALE_FACTOR = .2f;

  public CursorProgram material;
  public float cursorAlpha;
  public float hoverScale;

  public CursorRenderer(RenderEngine renderer) {
    super(renderer);
  }

  @Override
  public final void loadMaterial() {
    material = (CursorProgram)renderer.getMaterial("CursorMaterial");
  }

  @Override
  public final void draw(Eye eye, SceneNode node) {
    if (paused) return;

    updateModelView(headLocked);

    GLES20.glUseProgram(material.program);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

    GLES20.glVertexAttribPointer(material.positionAttr, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    GLES20.glUniformMatrix4fv(material.mvpUniform, 1, false, modelViewMatrix, 0);
    GLES20.glUniform1f(material.brightnessUniform, 1f);
    GLES20.glUniform1f(material.alphaUniform, cursorAlpha);
    // The shader receives SCALE_FACTOR * hoverScale + SCALE, so hoverScale 0 gives 0.1 and
    // hoverScale 1 gives 0.3.
    GLES20.glUniform1f(material.scaleUniform, SCALE_FACTOR * hoverScale + SCALE);

    // Texture coordinates are read as four floats per vertex, which matches the 24 floats
    // allocated in initialize.
    GLES20.glVertexAttribPointer(material.uvAttr, 4, GLES20.GL_FLOAT, false, 0, vertexBuffer2);
    GLES20.glUniform1i(material.textureUniform, 0);

    // The vertex count comes from the position buffer: 18 floats / 3 = 6 vertices, which is two
    // triangles.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexBuffer.limit() / 3);
  }

  @Override
  public final boolean initialize() {
    // 72 bytes hold 18 floats, three coordinates for each of six vertices. The buffer is direct
    // and in native order so glVertexAttribPointer can read it.
    ByteBuffer vertexBuf = ByteBuffer.allocateDirect(72);
    vertexBuf.order(ByteOrder.nativeOrder());
    vertexBuffer = vertexBuf.asFloatBuffer();
    vertexBuffer.put(MeshBuilder.quadVertices);
    ((Buffer) vertexBuffer).position(0);

    ByteBuffer byteBuf = ByteBuffer.allocateDirect(96);
    byteBuf.order(ByteOrder.nativeOrder());
    vertexBuffer2 = byteBuf.asFloatBuffer();
    vertexBuffer2.put(MeshBuilder.fullTexCoords);
    ((Buffer) vertexBuffer2).position(0);

    // The cursor starts unhovered, so the first frame uses scale 0.1.
    hoverScale = 0f;
    Matrix.setIdentityM(localMatrix, 0);
    return true;
  }
}
