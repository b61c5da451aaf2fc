/*
 * Applies pinch zoom to a TouchImageView: each scale event multiplies currentZoom, clamps it
 * between minZoom and maxZoom, scales drawMatrix by the matching factor, then calls keepInBounds.
 */
package app.media;

import android.view.ScaleGestureDetector;

import se.meltafen.vrtv.TouchImageView;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final TouchImageView imageView;

    public ScaleListener(TouchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float previous = imageView.currentZoom;
        float updated = previous * scaleFactor;
        imageView.currentZoom = updated;
        // When clamped, the factor is recomputed from the previous zoom so the matrix lands
        // exactly on the limit. Example: zoom 2.5, max 3 and factor 1.5 give 3.75, clamped to 3
        // with factor 1.2.
        if (updated > imageView.maxZoom) {
            imageView.currentZoom = imageView.maxZoom;
            scaleFactor = imageView.maxZoom / previous;
        } else if (imageView.currentZoom < imageView.minZoom) {
            imageView.currentZoom = imageView.minZoom;
            scaleFactor = imageView.minZoom / previous;
        }

        // While the scaled content fits the view in either dimension, scaling pivots on the view
        // centre; otherwise it pivots on the gesture focus.
        if (imageView.contentWidth * imageView.currentZoom <= imageView.viewWidth
                || imageView.contentHeight * imageView.currentZoom <= imageView.viewHeight) {
            imageView.drawMatrix.postScale(scaleFactor, scaleFactor,
                    imageView.viewWidth / 2, imageView.viewHeight / 2);
        } else {
            imageView.drawMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        }

        imageView.keepInBounds();
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // touchMode is set to 2 when a pinch begins; returning true lets the gesture continue.
        imageView.touchMode = 2;
        return true;
    }
}
