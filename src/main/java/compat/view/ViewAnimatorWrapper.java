/*
 * Forwards alpha, translation, duration, listener and cancel calls to a view's
 * ViewPropertyAnimator while holding the view weakly. Each call does nothing once the view has
 * been collected.
 */
package compat.view;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {
    /**
     * The weak reference keeps the wrapper from holding the view alive.
     */
    public final WeakReference viewRef;

    public ViewAnimatorWrapper(View view) {
        viewRef = new WeakReference(view);
    }

    public final void setAlpha(float alpha) {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }
    }

    public final void cancelAnimation() {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setDuration2(long duration) {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    public final void setListener2(AnimatorCallback callback) {
        View view = (View) viewRef.get();
        if (view == null) {
            return;
        }
        // A null callback clears the listener; otherwise the callback is adapted as a kind 0
        // ViewAnimatorListener bound to this view.
        if (callback == null) {
            view.animate().setListener(null);
            return;
        }
        view.animate().setListener(new ViewAnimatorListener(callback, view));
    }

    public final void setTranslationY(float y) {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().translationY(y);
        }
    }
}
