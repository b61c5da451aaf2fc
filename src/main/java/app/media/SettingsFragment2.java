package app.media;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public class SettingsFragment2 extends PreferenceFragment {
    public SettingsFragment2() {}

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(2132017154);
        findPreference("pref_general_nested_key").setOnPreferenceClickListener(new PreferenceClickListener("pref_general_nested_key", getFragmentManager()));
        findPreference("pref_vrdisplay_nested_key").setOnPreferenceClickListener(new PreferenceClickListener("pref_vrdisplay_nested_key", getFragmentManager()));
        findPreference("pref_headset_nested_key").setOnPreferenceClickListener(new PreferenceClickListener("pref_headset_nested_key", getFragmentManager()));
        findPreference("pref_controls_nested_key").setOnPreferenceClickListener(new PreferenceClickListener("pref_controls_nested_key", getFragmentManager()));
        findPreference("pref_debug_nested_key").setOnPreferenceClickListener(new PreferenceClickListener("pref_debug_nested_key", getFragmentManager()));
    }

    public SettingsFragment2(int kind) {}
}
