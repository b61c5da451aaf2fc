// Stand-in for Google VR's DaydreamApi (com.google.vr.ndk.base): no Daydream service here, so
// create() answers null and callers take their non-Daydream path.
package com.google.vr.ndk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class DaydreamApi {
    public static DaydreamApi create(Context context) {
        return null;
    }

    public void exitFromVr(Activity activity, int requestCode, Intent data) {
    }

    public void close() {
    }
}
