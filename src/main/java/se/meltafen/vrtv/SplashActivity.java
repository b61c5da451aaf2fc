/*
 * Routes the launch. When pref_startinvr is on, it starts DisplayActivity in VR mode with the file
 * browser open, through an n_2 built from the intent. Otherwise it opens MainActivity. Either way
 * the incoming data URI is passed on, and the splash finishes itself.
 */
package se.meltafen.vrtv;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import d.f_2;

import x.n_2;

public class SplashActivity extends f_2 {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri uri = intent.getData();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        if (pref.getBoolean("pref_startinvr", false)) {
			Intent displayIntent = new Intent(this, DisplayActivity.class);
            displayIntent.setData(intent.getData());
            displayIntent.putExtra("vrmode", true);
            displayIntent.putExtra("openfilebrowser", true);
            n_2 taskStackBuilder = new n_2(this);
            ComponentName component = displayIntent.getComponent();
            if (component == null) {
                component = displayIntent.resolveActivity(taskStackBuilder.f.getPackageManager());
            }
            if (component != null) {
                taskStackBuilder.g(component);
            }
            taskStackBuilder.e.add(displayIntent);
            taskStackBuilder.h();
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            // A null URI is not set, so MainActivity then gets a plain launch intent.
            if (uri != null) {
                mainIntent.setData(uri);
            }
            startActivity(mainIntent);
        }
        // Finishing removes the splash, so going back from the started screen does not return to
        // it.
        finish();
	}
}
