// Compile-only stand-in (does nothing) for a library internal of: RH kind 18: ConstraintLayout BasicMeasure.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package constraint;

public class Measurable {
    public int minWidth, minHeight;
    public void setWidth(int w) { }
    public void setHeight(int h) { }
    public void layout() { }
}
