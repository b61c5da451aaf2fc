/*
 * One touch listener with two roles chosen by kind. For kind 2 it feeds every event to the image's
 * scale detector, then tracks one-finger drags through lastTouch, startTouch and touchMode on the
 * TouchImageView, and writes drawMatrix back to the view after each event.
 */
package app.di;

import android.view.MotionEvent;
import android.view.View;

import se.meltafen.vrtv.RegularPlayerActivity;
import se.meltafen.vrtv.TouchImageView;

/**
 * kind 1: a touch on the player's play/pause control keeps the controls up for another 3 s; the
 * click itself still goes to the button. kind 2: pinch and drag on a TouchImageView, the pan
 * kept within the content.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public GestureTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 1) {
            ((RegularPlayerActivity) target).scheduleAutoHide(3000);
            return false;
        }
        TouchImageView image = (TouchImageView) target;
        image.scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                image.lastTouch.set(x, y);
                image.startTouch.set(x, y);
                // touchMode 1 marks a drag; only in that mode do moves pan, and lifting the finger
                // sets it back to 0.
                image.touchMode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (image.touchMode == 1) {
                    // Moves by the change since the last event: going from (100, 50) to (110, 45)
                    // pans by (10, -5).
                    image.drawMatrix.postTranslate(x - image.lastTouch.x, y - image.lastTouch.y);
                    image.keepInBounds();
                    image.lastTouch.set(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                image.touchMode = 0;
                // A lift within touchSlop of the down point on both axes counts as a tap.
                if (Math.abs(x - image.startTouch.x) < image.touchSlop
                        && Math.abs(y - image.startTouch.y) < image.touchSlop) {
                    image.performClick();
                }
                break;
        }
        image.setImageMatrix(image.drawMatrix);
        // Every event is consumed for kind 2.
        return true;
    }
}
