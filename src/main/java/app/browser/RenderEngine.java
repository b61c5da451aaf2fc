/*
 * Shared render context for the browser widgets. It holds the app resources and activity, a table
 * of generated GL texture names, a name-to-material map, preloaded icon bitmaps, and many
 * preallocated matrices and vectors. Widgets fetch their shader through getMaterial and read
 * shared textures such as environmentTextureId. The constructor sets up the matrices and icons;
 * genTexture and loadShader are helpers for later GL setup.
 */
package app.browser;

import app.media.SignalFlag;

import android.app.Activity;
import android.content.pm.FeatureInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.google.vr.sdk.base.HeadTransform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import se.meltafen.vrtv.DisplayActivity;
import se.meltafen.vrtv.R;

public final class RenderEngine {
  public final Resources resources;
  public final DisplayActivity activity;
  /**
   * Holds up to 200 texture names. genTexture fills them in order, with textureCount as the next
   * free slot.
   */
  public final int[] textureIds;
  public final HashMap materials;
  public final HashMap iconBitmaps;
  public int textureCount;
  public final float[] modelMatrix;

  public final float[] worldMatrix;
  public final float[] localMatrix;
  public final float[] rotationMatrix;
  public final float[] flipMatrix;
  public float[] scaleMatrix;
  public float[] skyMatrix;
  public final float[] environmentMatrix;
  public final float[] cursorMatrix;
  public final float[] panelMatrix;

  public final SignalFlag textureLoader;
  public HeadTransform headTransform;
  public float[] headMatrix;
  public float[] eyeMatrix;
  public int programId = -1;
  public static final float[] IDENTITY = {
      1f, 0f, 0f, 0f,
      0f, 1f, 0f, 0f,
      0f, 0f, 1f, 0f,
      0f, 0f, 0f, 1f
  };
  public final int[] quadBuffers = new int[2];
  public float[] cameraMatrix = new float[16];
  public final float[] mvpMatrix = new float[16];
  public final float[] normalMatrix = new float[16];
  public final float[] modelViewMatrix = new float[16];
  public final float[] viewMatrix = new float[16];
  public final float[] modelViewInverse = new float[16];
  public final float[] inverseViewMatrix = new float[16];
  public final float[] projectionMatrix = new float[16];
  public final float[] rayDirection = new float[4];
  public final float[] rayOrigin = new float[4];
  public final float[] forwardVector = {0f, 0f, -1f, 0f};
  public final float[] originPoint = {0f, 0f, 0f, 1f};
  public final float[] zAxis = {0f, 0f, 1f, 0f};
  public final float[] scratchMatrix = new float[16];
  public final app.math.Vector3 gazeRay = new app.math.Vector3();
  public final app.math.Vector3 headRay = new app.math.Vector3();
  public final app.math.Vector3 pointerRay = new app.math.Vector3();
  public int cursorTextureId;
  public int environmentTextureId;
  public int framebufferId;
  public static boolean initialized = false;

  public RenderEngine(Resources resources, DisplayActivity activity) {
    this.resources = resources;
    this.activity = activity;
    cursorTextureId = -1;
    environmentTextureId = -1;

    textureIds = new int[200];
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    textureCount = 0;
    SignalFlag loader = new SignalFlag(0);
    loader.signaled = false;
    textureLoader = loader;
    modelMatrix = new float[16];
    skyMatrix = new float[16];
    worldMatrix = new float[16];
    localMatrix = new float[16];
    environmentMatrix = new float[16];
    cursorMatrix = new float[16];
    panelMatrix = new float[16];
    scaleMatrix = new float[16];
    Matrix.setIdentityM(scaleMatrix, 0);
    rotationMatrix = new float[16];
    Matrix.setIdentityM(rotationMatrix, 0);
    flipMatrix = new float[16];
    Matrix.setIdentityM(flipMatrix, 0);
    // flipMatrix becomes a 180-degree rotation about z, which negates x and y.
    Matrix.rotateM(flipMatrix, 0, 180f, 0f, 0f, 1f);
    iconBitmaps = new HashMap();

    // Retry once after a GC; fall back to empty icons if memory stays short
    try {
      loadIcons();
    } catch (OutOfMemoryError e) {
      System.gc();
      try {
        loadIcons();
      } catch (OutOfMemoryError e2) {
        // If the retry also fails, the listed icon keys are set to null, so getIconBitmap returns
        // null for them instead of a partial set.
        releaseIcons();
      }
    } catch (Resources.NotFoundException e2) {
      // A missing drawable also leaves the listed icons null.
      releaseIcons();
    }

    // Starts empty; getMaterial returns null for any name that has not been put here.
    materials = new HashMap();
  }

  /**
   * Logs the first pending GL error and returns false. The loop body always returns, so each call
   * reads at most one error.
   */
  public static boolean checkGlError(String op) {
    int error;
    while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
      Log.e("Engine", op + ": glError " + error);
      return false;
    }
    return true;
  }

  public static int getGlEsVersion(Activity activity) {
    // Returned when no feature entry without a name exists.
    int version = 1;
    FeatureInfo[] infos =
        activity.getPackageManager().getSystemAvailableFeatures();
    if (infos != null && infos.length > 0) {
      for (FeatureInfo info : infos) {
        // The entry without a name carries the supported OpenGL ES version
        if (info.name == null) {
          // A zero reqGlEsVersion falls back to 0x10000.
          return (info.reqGlEsVersion != 0) ? info.reqGlEsVersion : 0x10000;
        }
      }
    }
    return version;
  }

  public final void loadIcons() {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // inScaled false keeps the icons at their stored pixel size instead of scaling them to the
    // screen density.
    options.inScaled = false;
    Resources assets = resources;
    Bitmap playBitmap = BitmapFactory.decodeResource(assets, R.drawable.play, options);
    iconBitmaps.put("audiofile", playBitmap);
    iconBitmaps.put("videofile", BitmapFactory.decodeResource(assets, R.drawable.video, options));
    iconBitmaps.put("imagefile", BitmapFactory.decodeResource(assets, R.drawable.picture, options));
    iconBitmaps.put("file", BitmapFactory.decodeResource(assets, R.drawable.document, options));
    iconBitmaps.put("folder", BitmapFactory.decodeResource(assets, R.drawable.directory, options));
    iconBitmaps.put("netfolder", BitmapFactory.decodeResource(assets, R.drawable.network, options));
    iconBitmaps.put("parent", BitmapFactory.decodeResource(assets, R.drawable.upward, options));
    iconBitmaps.put("black", BitmapFactory.decodeResource(assets, R.drawable.blackshape, options));
    iconBitmaps.put("remove", BitmapFactory.decodeResource(assets, R.drawable.remove, options));
    iconBitmaps.put("debug", BitmapFactory.decodeResource(assets, R.drawable.debug, options));
  }

  /**
   * Maps every icon key except debug to null.
   */
  public final void releaseIcons() {
    iconBitmaps.put("audiofile", null);
    iconBitmaps.put("videofile", null);
    iconBitmaps.put("imagefile", null);
    iconBitmaps.put("file", null);
    iconBitmaps.put("folder", null);
    iconBitmaps.put("netfolder", null);
    iconBitmaps.put("parent", null);
    iconBitmaps.put("black", null);
    iconBitmaps.put("remove", null);
  }

  /**
   * Returns null for unknown types and for icons cleared by releaseIcons.
   */
  public final Bitmap getIconBitmap(String type) {
    return (Bitmap)iconBitmaps.get(type);
  }

  public final Material getMaterial(String name) {
    return (Material)materials.get(name);
  }

  public final int genTexture() {
    int[] ids = textureIds;
    int count = textureCount;
    // Writes one new name at offset textureCount; the return then reads that slot and advances the
    // count. For example, the third call fills and returns textureIds[2].
    GLES20.glGenTextures(1, ids, count);
    return ids[textureCount++];
  }

  /**
   * Reads the raw resource line by line, re-adding the newline that readLine strips, then compiles
   * it and returns the shader handle. If compilation fails, it logs the info log, deletes the
   * shader and throws RuntimeException.
   */
  public final int loadShader(int type, int shaderId) {
    InputStream in = resources.openRawResource(shaderId);
    String content = null;
    try {
      BufferedReader r = new BufferedReader(new InputStreamReader(in));
      StringBuilder shaderString = new StringBuilder();
      String next;
      while ((next = r.readLine()) != null) {
        shaderString.append(next);
        shaderString.append("\n");
      }
      r.close();
      content = shaderString.toString();
    } catch (IOException e) {
      e.printStackTrace();
    }

    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, content);
    GLES20.glCompileShader(shader);
    int[] compileStatus = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
    if (compileStatus[0] == 0) {
      Log.e("Engine", "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
      GLES20.glDeleteShader(shader);
      shader = 0;
    }
    if (shader != 0) return shader;
    throw new RuntimeException("Error creating shader.");
  }
}
