/*
 * Platform-backed insets layer that adds stable insets. The consume calls delegate to the wrapped
 * WindowInsets and rewrap the result. getStableInsets reads the four platform stable inset values
 * into an Insets2.
 */
package compat.view;

import android.view.WindowInsets;

import app.compat.Insets2;

public class StableInsetsImpl extends InsetsBase {
    public Insets2 stableInsets = null;

    public StableInsetsImpl(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        WindowInsets windowInsets = this.platformInsets.consumeStableInsets();
        return WindowInsetsCompat.wrap(windowInsets, null);
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        WindowInsets windowInsets = this.platformInsets.consumeSystemWindowInsets();
        return WindowInsetsCompat.wrap(windowInsets, null);
    }

    @Override
    public final Insets2 getStableInsets() {
        // Cached after the first read; setStableInsets can preset or replace the cache, and
        // passing null makes the next read fetch from the platform again.
        if (stableInsets == null) {
            WindowInsets platform = this.platformInsets;
            this.stableInsets = Insets2.of(platform.getStableInsetLeft(), platform.getStableInsetTop(), platform.getStableInsetRight(), platform.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(Insets2 insets) {
        this.stableInsets = insets;
    }
}
