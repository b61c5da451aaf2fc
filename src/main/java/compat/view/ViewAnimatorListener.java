/*
 * Animator listener with two modes picked by the constructor. Kind 0 forwards start, end and
 * cancel to an AnimatorCallback, passing the view on cancel. Kind 1 tracks running animators:
 * start adds the animator to the holder's currentAnimators, and end removes it from both that list
 * and the given AnimatorSet. For kind 1, cancel falls back to the default handling.
 */
package compat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import collection.AnimatorSet;
import motion.ViewHolderCompat;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final Object view;

    public ViewAnimatorListener(AnimatorCallback cb, View view) {
        kind = 0;
        target = cb;
        this.view = view;
    }

    public ViewAnimatorListener(ViewHolderCompat holder, AnimatorSet set) {
        kind = 1;
        view = holder;
        // Here view holds the holder and target holds the set, swapped relative to kind 0.
        target = set;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (kind) {
            case 0:
                AnimatorCallback cb = (AnimatorCallback) target;
                cb.onCancel((View) view);
                return;
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                AnimatorCallback callback = (AnimatorCallback) target;
                callback.onEnd();
                return;
            default:
                AnimatorSet target1 = (AnimatorSet) target;
                // Cancelling an animator also ends it, so this kind 1 cleanup runs for cancelled
                // animators too.
                target1.remove(animator);
                ViewHolderCompat view1 = (ViewHolderCompat) view;
                view1.currentAnimators.remove(animator);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0:
                AnimatorCallback callback = (AnimatorCallback) target;
                callback.onStart();
                return;
            default:
                ViewHolderCompat holder = (ViewHolderCompat) view;
                holder.currentAnimators.add(animator);
        }
    }
}
