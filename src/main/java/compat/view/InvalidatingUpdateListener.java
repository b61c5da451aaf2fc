/*
 * Animator update listener that, on every frame, invalidates the parent of the owning
 * ActionBarActivity's container view so that it redraws.
 */
package compat.view;

import android.animation.ValueAnimator;
import android.view.View;

import app.compat.ListenerAdapter;
import ui.ActionBarActivity;

public final class InvalidatingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ListenerAdapter owner;
    public final View view;

    public InvalidatingUpdateListener(ListenerAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The casts require the owner's target to be an ActionBarActivity and the container's
        // parent to be a View.
        View item = ((ActionBarActivity) owner.target).containerView;
        ((View) item.getParent()).invalidate();
    }
}
