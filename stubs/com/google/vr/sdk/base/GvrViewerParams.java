// Stand-in for Google VR's GvrViewerParams (com.google.vr.sdk.base): the headset's lens geometry in metres
// and its distortion, defaulting to a common cardboard viewer.
package com.google.vr.sdk.base;

/**
 * Holds only lens distances and distortion, without the vendor, model and field-of-view settings
 * of Google VR's class.
 */
public class GvrViewerParams {
    private float interLensDistance = 0.064f;
    private float screenToLensDistance = 0.042f;
    private float verticalDistanceToLensCenter = 0.035f;
    private final Distortion distortion;

    public GvrViewerParams() {
        distortion = new Distortion();
    }

    public GvrViewerParams(GvrViewerParams other) {
        interLensDistance = other.interLensDistance;
        screenToLensDistance = other.screenToLensDistance;
        verticalDistanceToLensCenter = other.verticalDistanceToLensCenter;
        distortion = new Distortion(other.distortion);
    }

    public float getInterLensDistance() {
        return interLensDistance;
    }

    public void setInterLensDistance(float distance) {
        interLensDistance = distance;
    }

    public float getScreenToLensDistance() {
        return screenToLensDistance;
    }

    public void setScreenToLensDistance(float distance) {
        screenToLensDistance = distance;
    }

    public float getVerticalDistanceToLensCenter() {
        return verticalDistanceToLensCenter;
    }

    public void setVerticalDistanceToLensCenter(float distance) {
        verticalDistanceToLensCenter = distance;
    }

    public Distortion getDistortion() {
        return distortion;
    }
}
