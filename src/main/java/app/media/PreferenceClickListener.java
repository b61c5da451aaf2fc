/*
 * Opens a nested settings screen on click. A new SettingsFragment2 gets this key as its "pref"
 * argument and replaces the content of settings_vcontainer. The transaction goes on the back
 * stack, so Back returns to the previous screen.
 */
package app.media;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.preference.Preference;

import se.meltafen.vrtv.R;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final FragmentManager fragmentManager;
    public final String key;

    public PreferenceClickListener(String key, FragmentManager fragmentManager) {
        this.key = key;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Fragment fragment = new SettingsFragment2(0);
        Bundle args = new Bundle();
        args.putString("pref", this.key);
        fragment.setArguments(args);
        this.fragmentManager
                .beginTransaction()
                .replace(R.id.settings_vcontainer, fragment)
                .addToBackStack(SettingsFragment2.class.getSimpleName())
                .commit();
        // Returning true marks the click as handled.
        return true;
    }
}
