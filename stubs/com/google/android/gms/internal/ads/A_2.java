// Compile-only stand-in (does nothing) for a library internal of: RH kind 18: ConstraintLayout BasicMeasure.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package com.google.android.gms.internal.ads;

public class A_2 {
    public void a(constraint.ConstraintWidget w, measure.MeasureRequest r) { }
}
