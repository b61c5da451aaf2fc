/*
 * Shows the app settings from R.xml.preferences. Five nested screen entries each get a
 * PreferenceClickListener, which opens another SettingsFragment2 narrowed to that screen. Without
 * arguments, the full top-level screen stays.
 */
package app.media;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import se.meltafen.vrtv.R;

public class SettingsFragment2 extends PreferenceFragment {
    public SettingsFragment2() {}

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preferences);
        // Each key must exist in R.xml.preferences: findPreference returns null for an unknown
        // key, and this call would then throw.
        findPreference("pref_general_nested_key").setOnPreferenceClickListener(new PreferenceClickListener("pref_general_nested_key", getFragmentManager()));
        findPreference("pref_vrdisplay_nested_key").setOnPreferenceClickListener(new PreferenceClickListener("pref_vrdisplay_nested_key", getFragmentManager()));
        findPreference("pref_headset_nested_key").setOnPreferenceClickListener(new PreferenceClickListener("pref_headset_nested_key", getFragmentManager()));
        findPreference("pref_controls_nested_key").setOnPreferenceClickListener(new PreferenceClickListener("pref_controls_nested_key", getFragmentManager()));
        findPreference("pref_debug_nested_key").setOnPreferenceClickListener(new PreferenceClickListener("pref_debug_nested_key", getFragmentManager()));
        // A nested screen opened by PreferenceClickListener shows the screen its "pref" argument names.
        if (getArguments() != null) {
            // The named preference must be a PreferenceScreen, or the cast fails.
            setPreferenceScreen((PreferenceScreen) findPreference(getArguments().getString("pref")));
        }
    }

    /**
     * The int argument is not stored, so the fragment behaves like one built with the no-argument
     * constructor.
     */
    public SettingsFragment2(int kind) {}
}
