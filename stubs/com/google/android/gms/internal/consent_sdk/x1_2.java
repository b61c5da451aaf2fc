// Compile-only stand-in for a library internal (consent SDK analytics logger), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public class x1_2 {
    public e_2 a;
    public Context b;
}
