// Compile-only stand-in for a library internal (WorkManager constraint-tracker receiver), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {
    public ConnectivityReceiver(Object tracker, int kind) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
