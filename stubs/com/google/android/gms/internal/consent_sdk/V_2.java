// Compile-only stand-in for a library internal (consent SDK executor holder), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;

public class V_2 {
    public Executor a;
}
