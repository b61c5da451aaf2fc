// Compile-only stand-in (does nothing) for a library internal of: UMP consent_sdk provider (RH d()).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references (and MediaThumbnailLoader / AbstractRemoteModule library branches).
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

public class D_2 {
    public D_2(Application a, H_2 h, C_2 c, boolean f) {}
    public java.util.concurrent.atomic.AtomicReference a;
}
