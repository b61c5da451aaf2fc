// Stand-in: the inlined third-party app-rate prompt under its shrunk name e2.b_2 (MainActivity sets the
// fields and runs the launch-count check itself). a() shows the prompt after the delay g: rating opens the store page of
// package i and records "clicked", after which MainActivity never asks again.
package e2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class b_2 {
    public Activity a;
    public String b;
    public int c;
    public int d;
    public SharedPreferences e;
    public SharedPreferences.Editor f;
    public int g;
    public long h;
    public String i;

    /** Shows the prompt after g ms, unless the activity is finishing by then. */
    public void a() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!a.isFinishing()) show();
        }, g);
    }

    private void show() {
        new AlertDialog.Builder(a)
                .setMessage(b)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    f.putBoolean("clicked", true).apply();
                    try {
                        a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + i)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
