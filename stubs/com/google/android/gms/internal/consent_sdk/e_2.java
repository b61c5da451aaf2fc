// Compile-only stand-in for a library internal (consent SDK analytics bridge), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import java.util.concurrent.atomic.AtomicReference;

public class e_2 {
    public Context a;
    public AtomicReference b, c, d, e, f, g;
}
