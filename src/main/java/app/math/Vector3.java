/*
 * Mutable public fields with no methods; all three start at 0.
 */
package app.math;

/**
 * A ray or point in 3-D; RenderEngine keeps three (gaze, head, pointer).
 */
public final class Vector3 {
    public float x, y, z;
}
