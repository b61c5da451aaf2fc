// Compile-only stand-in for a library internal (consent SDK key pair), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.consent_sdk;

public class o_2 {
    public Object e, f;
}
