/*
 * Applies a visibility change when an animation finishes: the constructor stores the object to
 * change and a kind, and onAnimationEnd picks both the cast and the action from that kind.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import se.meltafen.vrtv.RegularPlayerActivity;

/**
 * Runs when a slide or fade ends: kind 2 removes the faded view from the layout, kind 3 hides the
 * player's slid-away control bar.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimatorEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Any kind other than 2 takes the else branch, so target must then be a
        // RegularPlayerActivity.
        if (kind == 2) {
            ((View) target).setVisibility(View.GONE);
        } else {
            ((RegularPlayerActivity) target).topBar.setVisibility(View.INVISIBLE);
        }
    }
}
