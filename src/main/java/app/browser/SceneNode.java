/*
 * Forms a tree of renderable nodes. Each node builds localMatrix from setPosition and setScale.
 * updateTransform walks down from a node and combines each child's local matrix with its parent's
 * modelMatrix. Every frame, draw multiplies that result into modelViewMatrix with one of the
 * renderer's matrices before drawing the children. pause, resume, setAlpha and setHeadLocked push
 * their value to the whole subtree.
 */
package app.browser;

import app.media.MediaItem;

import android.opengl.Matrix;

import com.google.vr.sdk.base.Eye;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class SceneNode {
    public final RenderEngine renderer;
    public int index;
    public float halfHeight;
    public float alpha;

    public float halfWidth;
    public boolean paused, enabled;
    public boolean selected;

    public SceneNode parent;
    public final ArrayList<SceneNode> children;

    public final float[] localScale, worldScale;
    public final float[] position;

    public FloatBuffer vertexBuffer;
    public float[] modelMatrix;
    public final float[] modelViewMatrix;
    public final float[] localMatrix;
    public final float[] scratchMatrix;

    public int scaleMode;

    public String name;
    public MediaItem asset;

    public boolean headLocked;

    public SceneNode(RenderEngine renderer) {
        this.parent = null;

        this.index = 0;
        this.selected = false;

        this.renderer = renderer;
        // Starts as all zeros and only becomes a valid transform after updateTransform runs.
        this.modelMatrix = new float[16];
        this.localMatrix = new float[16];
        Matrix.setIdentityM(this.localMatrix, 0);
        this.modelViewMatrix = new float[16];
        this.scratchMatrix = new float[16];
        this.children = new ArrayList<SceneNode>();
        this.localScale = new float[3];
        this.localScale[0] = this.localScale[1] = this.localScale[2] = 1.0f;
        this.worldScale = new float[3];
        this.worldScale[0] = this.worldScale[1] = this.worldScale[2] = 1.0f;
        this.position = new float[3];
        this.position[0] = this.position[1] = this.position[2] = 0.0f;

        // Mode 1 inherits the parent's transform unchanged; updateTransform shows what 2, 3 and
        // other values do.
        this.scaleMode = 1;

        this.headLocked = false;
    }

    public final String getString(int id) {
        return renderer.activity.getString(id);
    }

    public void draw(Eye eye, SceneNode parent) {
        // Returning here also skips every descendant, since children are drawn only through this
        // loop.
        if (paused) return;
        // Uses this node's own headLocked field; the parent argument is not read here.
        updateModelView(headLocked);
        for (int i = 0; i < children.size(); ++i)
            children.get(i).draw(eye, this);
    }

    public void pause() {
        paused = true;
        for (int i = 0; i < children.size(); ++i)
            children.get(i).pause();
    }

    public void resume() {
        paused = false;
        for (int i = 0; i < children.size(); ++i)
            children.get(i).resume();
    }

    public boolean hitTestSelf(float[] ray) {
        return false;
    }

    public boolean hitTest(float[] ray) {
        // A paused node reports no hit, and its children are not tested.
        if (paused) return false;
        boolean hit = false;
        // every child is tested, even after an earlier hit
        for (SceneNode child : children) {
            if (child.hitTest(ray)) hit = true;
        }

        return hit;
    }

    /**
     * Recurses top-down, so each child reads the parent's modelMatrix and worldScale already
     * refreshed in this pass.
     */
    public void updateTransform() {
        if (parent != null) {
            // worldScale is the product of local scales along the ancestor chain, e.g. a local 0.5
            // under a parent at 4 gives 2.
            worldScale[0] = localScale[0] * parent.worldScale[0];
            worldScale[1] = localScale[1] * parent.worldScale[1];
            worldScale[2] = localScale[2] * parent.worldScale[2];
            if (scaleMode == 1)
                Matrix.multiplyMM(modelMatrix, 0, parent.modelMatrix, 0, localMatrix, 0);
            else if (scaleMode == 2) {
                // Mode 2 rescales the parent matrix so its y and z scale match its x scale: a
                // parent at worldScale (2, 1, 4) gives factors (1, 2, 0.5), so children see a
                // uniform scale of 2.
                float[] matrix = parent.modelMatrix;
                float factorX = parent.worldScale[0] / parent.worldScale[1];
                float factorZ = parent.worldScale[0] / parent.worldScale[2];
                Matrix.scaleM(scratchMatrix, 0, matrix, 0, 1f, factorX, factorZ);
                Matrix.multiplyMM(modelMatrix, 0, scratchMatrix, 0, localMatrix, 0);
            } else if (scaleMode == 3) {
                // Mode 3 does the same around the y scale: a parent at (2, 1, 4) gives factors
                // (0.5, 1, 0.25), a uniform scale of 1.
                float[] matrix = parent.modelMatrix;
                float factorX = parent.worldScale[1] / parent.worldScale[0];
                float factorZ = parent.worldScale[1] / parent.worldScale[2];
                Matrix.scaleM(scratchMatrix, 0, matrix, 0, factorX, 1f, factorZ);
                Matrix.multiplyMM(modelMatrix, 0, scratchMatrix, 0, localMatrix, 0);
            } else {
                // Any other mode cancels the parent's scale: a parent at (2, 4, 1) gives factors
                // (0.5, 0.25, 1). In this and the ratio modes, a zero parent scale component
                // yields infinite or NaN factors.
                float[] matrix = parent.modelMatrix;
                float factorX = 1.0f / parent.worldScale[0];
                float factorY = 1.0f / parent.worldScale[1];
                float factorZ = 1.0f / parent.worldScale[2];
                Matrix.scaleM(scratchMatrix, 0, matrix, 0, factorX, factorY, factorZ);
                Matrix.multiplyMM(modelMatrix, 0, scratchMatrix, 0, localMatrix, 0);
            }
        } else {
            worldScale[0] = localScale[0];
            worldScale[1] = localScale[1];
            worldScale[2] = localScale[2];
            // A root's local matrix is used as its world matrix unchanged.
            System.arraycopy(localMatrix, 0, modelMatrix, 0, 16);
        }
        for (SceneNode child : children) {
            child.updateTransform();
        }
    }

    public final void setPosition(float x, float y, float z) {
        position[0] = x;
        position[1] = y;
        position[2] = z;
        // translateM multiplies onto the existing localMatrix, so repeated calls and the order
        // relative to setScale accumulate.
        Matrix.translateM(localMatrix, 0, x, y, z);
    }

    public void setScale(float scaleX, float scaleY) {
        localScale[0] = scaleX;
        localScale[1] = scaleY;
        // z is always reset to 1, and scaleM compounds with any scale or translation already in
        // localMatrix: calling setScale(2, 2) twice leaves 4 in the matrix but 2 in localScale.
        localScale[2] = 1.0f;
        Matrix.scaleM(localMatrix, 0, scaleX, scaleY, 1.0f);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        for (int i = 0; i < children.size(); ++i) {
            children.get(i).setAlpha(alpha);
        }
    }

    public final void addChild(SceneNode child) {
        // Neither detaches the child from a previous parent's list nor recomputes its transform,
        // so its modelMatrix stays stale until updateTransform runs on this node or an ancestor.
        child.parent = this;
        children.add(child);
    }

    public final void setHeadLocked(boolean headLocked) {
        this.headLocked = headLocked;
        for (int i = 0; i < children.size(); ++i) {
            children.get(i).setHeadLocked(headLocked);
        }
    }

    /**
     * A head-locked node uses modelViewMatrix or inverseViewMatrix, depending on
     * RenderEngine.initialized. Any other node uses mvpMatrix.
     */
    public void updateModelView(boolean headLocked) {
        if (headLocked) {
            if (RenderEngine.initialized) {
                Matrix.multiplyMM(modelViewMatrix, 0, renderer.modelViewMatrix, 0, modelMatrix, 0);
            } else {
                Matrix.multiplyMM(modelViewMatrix, 0, renderer.inverseViewMatrix, 0, modelMatrix, 0);
            }
        } else {
            Matrix.multiplyMM(modelViewMatrix, 0, renderer.mvpMatrix, 0, modelMatrix, 0);
        }
    }
}
