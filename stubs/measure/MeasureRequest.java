// Compile-only stand-in (does nothing) for a library internal of: RH kind 18: ConstraintLayout BasicMeasure.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package measure;

public class MeasureRequest {
    public int horizontalBehavior, verticalBehavior, horizontalDimension, verticalDimension, measuredWidth, measuredHeight, measuredBaseline;
    public boolean needsSolverPass, useCurrentDimensions, measuredHasBaseline;
}
