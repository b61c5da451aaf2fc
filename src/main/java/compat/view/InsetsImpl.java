/*
 * Common base for the insets builders: subclasses take stable and system window insets through the
 * setters and turn them into a WindowInsetsCompat in build.
 */
package compat.view;

import app.compat.Insets2;

public abstract class InsetsImpl {
    public InsetsImpl() {
        this(new WindowInsetsCompat());
    }

    public InsetsImpl(WindowInsetsCompat compat) {
    }

    public final void markConsumed() {
    }

    public abstract WindowInsetsCompat build();

    public abstract void setStableInsets(Insets2 stableInsets);

    public abstract void setSystemWindowInsets(Insets2 systemWindowInsets);
}
