// Stand-in for Google VR's VrParamsProviderFactory (com.google.vr.cardboard): hands out the provider set by
// setProviderForTesting, else one that keeps the viewer params in memory for the process.
package com.google.vr.cardboard;

import android.content.Context;
import com.google.vr.sdk.base.GvrViewerParams;

public class VrParamsProviderFactory {
    private static VrParamsProvider provider;

    public static void setProviderForTesting(VrParamsProvider newProvider) {
        provider = newProvider;
    }

    public static synchronized VrParamsProvider create(Context context) {
        if (provider == null) {
            provider = new VrParamsProvider() {
                private GvrViewerParams params;

                @Override
                public GvrViewerParams readDeviceParams() {
                    return params == null ? null : new GvrViewerParams(params);
                }

                @Override
                public boolean writeDeviceParams(GvrViewerParams newParams) {
                    params = new GvrViewerParams(newParams);
                    // Always true here, since nothing is written to storage and so no write can
                    // fail.
                    return true;
                }
            };
        }
        return provider;
    }
}
