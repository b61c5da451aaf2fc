/*
 * Builds compat window insets through the platform WindowInsets.Builder, reached via PlatformApi
 * helpers. The setters convert Insets2 to platform Insets and write them into the builder. build
 * produces the platform WindowInsets and wraps it. The copy constructor seeds the builder from
 * existing insets when the compat object converts to non-null WindowInsets, and starts empty
 * otherwise.
 */
package compat.view;

import android.graphics.Insets;
import android.view.WindowInsets;

import app.compat.Insets2;
import app.compat.PlatformApi;

public class InsetsBuilderCompat extends InsetsImpl {
    public final WindowInsets.Builder builder;

    public InsetsBuilderCompat() {
        this.builder = PlatformApi.newWindowInsetsBuilder();
    }

    @Override
    public WindowInsetsCompat build() {
        markConsumed();
        WindowInsets.Builder builder = this.builder;
        WindowInsets windowInsets = builder.build();
        WindowInsetsCompat insets = WindowInsetsCompat.wrap(windowInsets, null);
        InsetsConsumer consumer = insets.impl;
        // Unlike ApiTwentyNineInsets, the stable insets already sit in the built object, so only
        // the overrides are cleared.
        consumer.setInsetOverrides(null);
        return insets;
    }

    @Override
    public void setStableInsets(Insets2 stableInsets) {
        WindowInsets.Builder builder = this.builder;
        Insets platformInsets = stableInsets.toPlatformInsets();
        PlatformApi.setStableInsets(builder, platformInsets);
    }

    @Override
    public void setSystemWindowInsets(Insets2 systemWindowInsets) {
        WindowInsets.Builder builder = this.builder;
        Insets platformInsets = systemWindowInsets.toPlatformInsets();
        PlatformApi.setSystemWindowInsets(builder, platformInsets);
    }

    public InsetsBuilderCompat(WindowInsetsCompat compat) {
        super(compat);
        WindowInsets windowInsets = compat.toWindowInsets();
        this.builder = windowInsets != null ? PlatformApi.newWindowInsetsBuilderFrom(windowInsets) : PlatformApi.newWindowInsetsBuilder();
    }
}
