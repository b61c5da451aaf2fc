// Compile-only stand-in for a library internal (consent SDK action runnable), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package tasks;

import com.google.android.gms.internal.consent_sdk.J_2;

public class ActionRunnable implements Runnable {
    public ActionRunnable(String action, Object data, J_2[] handlers, int kind) {
    }

    @Override
    public void run() {
    }
}
