/*
 * Waits for a view to be attached to a window, then asks the compat helper to request insets for
 * it. The listener removes itself first, so it acts on the first attach only, and detaching does
 * nothing.
 */
package app.support;

import compat.view.ViewCompatUtil;
import compat.view.ViewCompatHelper;

import android.view.View;

import java.util.WeakHashMap;

public final class InsetsAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap animatorMap = ViewCompatUtil.animatorMap;
        ViewCompatHelper.requestApplyInsets(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
