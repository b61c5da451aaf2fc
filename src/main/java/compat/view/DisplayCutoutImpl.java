/*
 * Adds display cutout support to the platform-backed insets chain. Consuming the cutout and
 * reading it both defer to the wrapped platform WindowInsets, and the results are rewrapped as
 * compat types.
 */
package compat.view;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutImpl extends StableInsetsImpl {
    public DisplayCutoutImpl(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        WindowInsets windowInsets = this.platformInsets.consumeDisplayCutout();
        return WindowInsetsCompat.wrap(windowInsets, null);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutoutCompat() {
        DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
        // No cutout yields null rather than an empty DisplayCutoutCompat.
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public boolean equals(Object self) {
        if (this == self) {
            return true;
        }
        if (!(self instanceof DisplayCutoutImpl)) {
            return false;
        }
        InsetsBase impl = (DisplayCutoutImpl) self;
        if (Objects.equals(this.platformInsets, impl.platformInsets) && Objects.equals(this.visibleInsets, impl.visibleInsets)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing only platformInsets stays consistent with equals, since objects that are equal
        // there also share platformInsets.
        return this.platformInsets.hashCode();
    }
}
