// Compile-only stand-in for a library internal (consent SDK local storage), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.consent_sdk;

import android.content.SharedPreferences;
import java.util.Set;

public class h_2 {
    public SharedPreferences b;
    public Set<String> c;
}
