/*
 * Draws a loaded environment model using its own texture plus the engine's shared environment
 * texture. initialize takes the buffers, placement and scale from MeshBuilder.environmentModel and
 * builds the local transform. It then decodes the model's texture, shifting its colours first when
 * the brightness preference differs from 100. draw binds the model texture on unit 0 and
 * environmentTextureId on unit 1, then issues one triangle draw.
 */
package app.browser;

import app.media.MeshBuilder;
import app.media.VertexData;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.preference.PreferenceManager;

import com.google.vr.sdk.base.Eye;

public final class EnvironmentRenderer extends TexturedWidget {
  public float[] modelOffset;
  public float[] colors;
  public float modelScale;
  public boolean loaded;
  public EnvironmentProgram material;

  public EnvironmentRenderer(RenderEngine engine) {
    super(engine);
  }

  @Override
  public final void loadMaterial() {
    material = (EnvironmentProgram)renderer.getMaterial("EnvironmentMaterial");
  }

  @Override
  public final void draw(Eye eye, SceneNode node) {
    if (paused) return;

    updateModelView(false);

    GLES20.glUseProgram(material.program);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.environmentTextureId);

    GLES20.glVertexAttribPointer(material.positionAttr, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    GLES20.glUniformMatrix4fv(material.mvpUniform, 1, false, modelViewMatrix, 0);
    // alpha is set to 1 by initialize and feeds the brightness uniform.
    GLES20.glUniform1f(material.brightnessUniform, alpha);

    // Texture coordinates here are two floats per vertex, unlike the cursor's four.
    GLES20.glVertexAttribPointer(material.uvAttr, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer2);
    GLES20.glUniform1i(material.textureUniform, 0);
    GLES20.glUniform1i(material.environmentTextureUniform, 1);

    // The vertex count is the number of position floats divided by three.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexBuffer.limit() / 3);
  }

  @Override
  public final boolean initialize() {
    VertexData model = MeshBuilder.environmentModel;
    // Returns false until the model exists and reports ready, which leaves the widget with no
    // buffers or texture.
    if (model == null || !model.ready) {
      return false;
    }

    vertexBuffer = model.vertices;
    vertexBuffer2 = model.texCoords;
    // The model's textureRes is what gets passed as the drawable resource id decoded below.
    int textureRes = model.textureRes;
    modelOffset = model.position;
    colors = model.colors;
    modelScale = model.scale;
    Matrix.setIdentityM(localMatrix, 0);
    // The model's placement and size from ModelLoadTask.
    Matrix.translateM(localMatrix, 0, modelOffset[0], modelOffset[1], modelOffset[2]);
    // Translate comes before scale in the matrix, so vertices are scaled about the model origin
    // and then moved by modelOffset.
    Matrix.scaleM(localMatrix, 0, modelScale, modelScale, modelScale);
    alpha = 1f;
    BitmapFactory.Options options = new BitmapFactory.Options();
    RenderEngine engine = renderer;
    Bitmap drawable = BitmapFactory.decodeResource(engine.resources, textureRes, options);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(engine.activity);
    // The default of 100 means no adjustment and takes the else branch, which uploads the decoded
    // bitmap directly.
    int brightness = prefs.getInt("pref_envBrightness", 100);
    if (brightness != 100) {
      // Offset the RGB channels to apply the brightness preference
      float brightnessF = (int)((brightness - 100) / 100.0f * 100.0f);
      float[] matrix = {
          1f, 0f, 0f, 0f, brightnessF,
          0f, 1f, 0f, 0f, brightnessF,
          0f, 0f, 1f, 0f, brightnessF,
          0f, 0f, 0f, 1f, 0f
      };
      ColorMatrix colorMatrix = new ColorMatrix(matrix);
      // The colour filter only acts while drawing, so the decoded bitmap is drawn through it into
      // a new bitmap of the same size and config.
      Bitmap bitmap2 = Bitmap.createBitmap(drawable.getWidth(), drawable.getHeight(), drawable.getConfig());
      Canvas canvas = new Canvas(bitmap2);
      Paint paint = new Paint();
      paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
      canvas.drawBitmap(drawable, 0f, 0f, paint);
      loadTexture(bitmap2);
      // The filtered copy is recycled as soon as loadTexture returns, so loadTexture must not keep
      // a reference to it.
      bitmap2.recycle();
    } else {
      loadTexture(drawable);
    }
    return true;
  }
}
