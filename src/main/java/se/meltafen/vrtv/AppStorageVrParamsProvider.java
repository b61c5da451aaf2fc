/*
 * Keeps headset viewer parameters in a private SharedPreferences file and implements
 * VrParamsProvider on top of it. readDeviceParams and writeDeviceParams use the same five float
 * keys, so a write followed by a read gives back the same three lens distances and the first two
 * distortion coefficients. Nothing else from GvrViewerParams is stored.
 */
package se.meltafen.vrtv;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.vr.cardboard.VrParamsProvider;
import com.google.vr.sdk.base.GvrViewerParams;

/** Keeps the VR viewer params in the app's storage, so the headset values edited in the settings persist. */
public class AppStorageVrParamsProvider implements VrParamsProvider {
    private final SharedPreferences store;

    public AppStorageVrParamsProvider(Context context) {
        store = context.getSharedPreferences("vr_viewer_params", Context.MODE_PRIVATE);
    }

    @Override
    public GvrViewerParams readDeviceParams() {
        // interLensDistance works as the marker: while it is absent null is returned, and once it
        // is present any other missing key reads as 0.
        if (!store.contains("interLensDistance")) {
            return null;
        }
        GvrViewerParams params = new GvrViewerParams();
        params.setInterLensDistance(store.getFloat("interLensDistance", 0));
        params.setScreenToLensDistance(store.getFloat("screenToLensDistance", 0));
        params.setVerticalDistanceToLensCenter(store.getFloat("verticalDistanceToLensCenter", 0));
        // Only two distortion coefficients are read back, as k1 and k2.
        params.getDistortion().setCoefficients(new float[]{store.getFloat("k1", 0), store.getFloat("k2", 0)});
        return params;
    }

    @Override
    public boolean writeDeviceParams(GvrViewerParams params) {
        // k must hold at least two entries, because k[0] and k[1] are read.
        float[] k = params.getDistortion().getCoefficients();
        // commit writes synchronously, and its success is what this method returns.
        return store.edit()
                .putFloat("interLensDistance", params.getInterLensDistance())
                .putFloat("screenToLensDistance", params.getScreenToLensDistance())
                .putFloat("verticalDistanceToLensCenter", params.getVerticalDistanceToLensCenter())
                .putFloat("k1", k[0]).putFloat("k2", k[1])
                .commit();
    }
}
