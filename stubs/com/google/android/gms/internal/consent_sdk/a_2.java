// Compile-only stand-in for a library internal (consent SDK consent-info result), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentInformation;

public class a_2 {
    public a_2(int status, ConsentInformation.PrivacyOptionsRequirementStatus privacy, q_2 form) {
    }
}
