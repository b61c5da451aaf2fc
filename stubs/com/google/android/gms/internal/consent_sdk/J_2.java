// Compile-only stand-in for a library internal (consent SDK JS message handler), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;
import org.json.JSONObject;

public interface J_2 {
    Executor a();

    boolean b(String action, JSONObject data);
}
