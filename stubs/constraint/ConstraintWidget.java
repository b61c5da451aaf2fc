// Compile-only stand-in (does nothing) for a library internal of: RH kind 18: ConstraintLayout BasicMeasure.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package constraint;

public class ConstraintWidget {
    public int[] dimensionBehaviors, matchConstraintDefaults;
    public float dimensionRatio;
    public boolean hasBaseline;
    public int baselineDistance;
    public int getWidth() { return 0; }
    public int getHeight() { return 0; }
    public void setWidth(int w) { }
    public void setHeight(int h) { }
}
