/*
 * Hosts the settings screen and ties the GVR viewer parameters to string preferences. onCreate
 * writes the current lens spacing, screen distance and vertical offset, each scaled by 1000, and
 * the first two distortion coefficients, then shows the settings fragment. onPause reads them
 * back, each falling back to the live viewer value, and applies a modified copy of the parameters.
 * Back and the home button pop the fragment back stack before leaving.
 */
package se.meltafen.vrtv;

import app.compat.ListenerAdapter;

import app.media.ConsentManager;
import app.media.DispatchRunnable;
import app.media.SettingsFragment2;

import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.GvrViewerParams;

import d.f_2;

public class SettingsActivity extends f_2 {

	public static final int defaultFlags = 0;

    /**
     * Values are stored as strings, so the default is turned into a string and parsed back; a
     * missing key or text like "abc" leaves deflt unchanged. Example: deflt 64.0 with stored
     * "63.5" returns 63.5.
     */
    public final float readFloatPreference(float deflt, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            deflt = Float.parseFloat(pref.getString(key, String.valueOf(deflt)));
        } catch (NumberFormatException e) {
            // unparsable values fall back to the default
        }
        return deflt;
    }

	@Override
	public final void onBackPressed() {
		FragmentManager fm = getFragmentManager();
		// popBackStackImmediate returns false when no fragment transaction is on the stack, and
		// only then does the activity close.
		if (!fm.popBackStackImmediate()) {
			super.onBackPressed();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

        ListenerAdapter consentListener = new ListenerAdapter(this, 9);
        ConsentManager.getInstance().requestConsent(this, new DispatchRunnable(consentListener, 0));

        GvrView gvrView = new GvrView(this);
        GvrViewerParams viewerParams = gvrView.getGvrViewerParams();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        // Scaled by 1000 for display and editing; onPause divides by 1000 again. Example: 0.064 is
        // stored as roughly "64".
        editor.putString("lensSpacing2", String.valueOf(viewerParams.getInterLensDistance() * 1000f));
        editor.putString("lensScreenDist2", String.valueOf(viewerParams.getScreenToLensDistance() * 1000f));
        editor.putString("lensVertDist2", String.valueOf(viewerParams.getVerticalDistanceToLensCenter() * 1000f));
        float[] distortionCoe = viewerParams.getDistortion().getCoefficients();
        editor.putString("lensDistortionK1", String.valueOf(distortionCoe[0]));
        editor.putString("lensDistortionK2", String.valueOf(distortionCoe[1]));
        // commit writes synchronously, so the values are in place before the fragment that shows
        // them is added.
        editor.commit();

		// Only on first creation; after recreation the fragment manager restores the existing
		// fragment, and adding again would stack a second one.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.settings_vcontainer, new SettingsFragment2(0)).commit();
        }
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_settings, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            FragmentManager fm = getFragmentManager();
            if (!fm.popBackStackImmediate()) {
                // With an empty back stack the home press is reported as unhandled instead of
                // finishing the activity.
                return false;
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


	@Override
	public final void onPause() {
		super.onPause();

		GvrView gvrView = new GvrView(this);
		GvrViewerParams viewerParams = gvrView.getGvrViewerParams();
		float interLensDistance = viewerParams.getInterLensDistance() * 1000f;
		// Example: stored "63" is parsed as 63 and divided to 0.063.
		interLensDistance = readFloatPreference(interLensDistance, "lensSpacing2") / 1000f;
		float screenToLensDistance = viewerParams.getScreenToLensDistance() * 1000f;
		screenToLensDistance = readFloatPreference(screenToLensDistance, "lensScreenDist2") / 1000f;
		float vertDistToLensCenter = viewerParams.getVerticalDistanceToLensCenter() * 1000f;
		vertDistToLensCenter = readFloatPreference(vertDistToLensCenter, "lensVertDist2") / 1000f;
		float[] distortionCoe = viewerParams.getDistortion().getCoefficients();
		float[] modCoefficients = {
				readFloatPreference(distortionCoe[0], "lensDistortionK1"),
				readFloatPreference(distortionCoe[1], "lensDistortionK2")
		};
		
		// Edits go into a copy built from the current parameters, so fields not edited here are
		// kept.
		GvrViewerParams modParams = new GvrViewerParams(viewerParams);
		modParams.setInterLensDistance(interLensDistance);
		modParams.setScreenToLensDistance(screenToLensDistance);
		modParams.setVerticalDistanceToLensCenter(vertDistToLensCenter);
		modParams.getDistortion().setCoefficients(modCoefficients);

		gvrView.updateGvrViewerParams(modParams);
	}

}
