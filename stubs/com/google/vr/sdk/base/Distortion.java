// Stand-in for Google VR's Distortion (com.google.vr.sdk.base): the lens distortion coefficients of a viewer.
package com.google.vr.sdk.base;

public class Distortion {
    private float[] coefficients = {0.441f, 0.156f};

    public Distortion() {
    }

    public Distortion(Distortion other) {
        setCoefficients(other.coefficients);
    }

    public float[] getCoefficients() {
        return coefficients.clone();
    }

    public void setCoefficients(float[] coefficients) {
        this.coefficients = coefficients.clone();
    }
}
