// Compile-only stand-in for a library internal (consent SDK storage editor), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.content.Context;
import java.util.Map;
import java.util.Set;

public class F_2 {
    public static Set d;
    public Context b;
    public Map a, c;

    public F_2(Application application) {
    }
}
