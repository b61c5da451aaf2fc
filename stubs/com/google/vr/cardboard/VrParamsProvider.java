// Stand-in for Google VR's VrParamsProvider (com.google.vr.cardboard): where the viewer params are kept.
// readDeviceParams answers null when none are stored.
package com.google.vr.cardboard;

import com.google.vr.sdk.base.GvrViewerParams;

public interface VrParamsProvider {
    GvrViewerParams readDeviceParams();

    boolean writeDeviceParams(GvrViewerParams params);
}
