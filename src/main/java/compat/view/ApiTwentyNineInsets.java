/*
 * Builds platform WindowInsets by hand for the compat insets layer. A new builder starts from a
 * copy of the platform's consumed insets, reached through reflection, or else from insets built on
 * an empty Rect, or else from null if neither works. The copy constructor starts from an existing
 * WindowInsetsCompat. System window insets are replaced on the held object and stable insets are
 * only remembered. build wraps the result and applies those stable insets to the wrapper's impl.
 */
package compat.view;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import app.compat.Insets2;

public final class ApiTwentyNineInsets extends InsetsImpl {
    /**
     * Reflection lookups are cached in static fields, each with a loaded flag, so a failed lookup
     * is not retried and its null result is reused.
     */
    public static Field consumedField;
    public static boolean consumedFieldLoaded;
    public static Constructor insetsConstructor;
    public static boolean constructorLoaded;
    public WindowInsets insets;
    public Insets2 systemInsets;

    public ApiTwentyNineInsets() {
        insets = createInsets();
    }

    // Copies WindowInsets.CONSUMED when reachable, else builds insets from an empty Rect
    private static WindowInsets createInsets() {
        if (!consumedFieldLoaded) {
            try {
                consumedField = WindowInsets.class.getDeclaredField("CONSUMED");
            } catch (ReflectiveOperationException ignored) {
            }
            consumedFieldLoaded = true;
        }
        Field field = consumedField;
        if (field != null) {
            try {
                WindowInsets consumed = (WindowInsets) field.get(null);
                if (consumed != null) {
                    return new WindowInsets(consumed);
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        if (!constructorLoaded) {
            try {
                insetsConstructor = WindowInsets.class.getConstructor(Rect.class);
            } catch (ReflectiveOperationException ignored) {
            }
            constructorLoaded = true;
        }
        Constructor ctor = insetsConstructor;
        if (ctor != null) {
            try {
                return (WindowInsets) ctor.newInstance(new Rect());
            } catch (ReflectiveOperationException ignored) {
                return null;
            }
        }
        return null;
    }

    @Override
    public WindowInsetsCompat build() {
        markConsumed();
        WindowInsets windowInsets = this.insets;
        WindowInsetsCompat compat = WindowInsetsCompat.wrap(windowInsets, null);
        InsetsConsumer insetsConsumer = compat.impl;
        insetsConsumer.setInsetOverrides(null);
        insetsConsumer.setStableInsets(this.systemInsets);
        return compat;
    }

    @Override
    public void setStableInsets(Insets2 stableInsets) {
        systemInsets = stableInsets;
    }

    @Override
    public void setSystemWindowInsets(Insets2 systemWindowInsets) {
        WindowInsets windowInsets = insets;
        // With null insets, left when both reflective paths fail, the call changes nothing.
        if (windowInsets != null) {
            int left = systemWindowInsets.left;
            int top = systemWindowInsets.top;
            int right = systemWindowInsets.right;
            int bottom = systemWindowInsets.bottom;
            // replaceSystemWindowInsets returns a new object, so the field must be reassigned.
            insets = windowInsets.replaceSystemWindowInsets(left, top, right, bottom);
        }
    }

    public ApiTwentyNineInsets(WindowInsetsCompat compat) {
        super(compat);
        insets = compat.toWindowInsets();
    }
}
