// Compile-only stand-in for a library internal (consent SDK error), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.consent_sdk;

public class r0_2 extends Exception {
    public r0_2(int code, String message) {
    }
}
