/*
 * Holds two lazily built sets of controller key bindings, one for playback remote control and one
 * for the file browser. Each set maps preference names to KeyAction values in delegate. attachApp
 * writes default key codes for some of those names into the app's default SharedPreferences, then
 * copies every bound preference into state under the same name. kind, fixed at construction,
 * decides which set attachApp reads. The static factories must have filled state and delegate
 * before attachApp runs, since it casts state to HashMap.
 */
package app.media;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import java.util.HashMap;

import se.meltafen.vrtv.VRTVApplication;
import util.PrefMaps;

/**
 * Both shared instances come from the static factories below, which fill the inherited state and
 * delegate maps before caching the object; delegate maps preference names to KeyAction and is not
 * changed after that.
 */
public final class ControlKeyBindings extends AbstractRemoteModule {
    /**
     * Cached remote-control set, created on the first remoteBindings call and returned unchanged
     * afterwards.
     */
    public static ControlKeyBindings remoteControlInstance;
    /**
     * Cached file-browser set, created on the first fileBrowserBindings call and reused
     * afterwards.
     */
    public static ControlKeyBindings fileBrowserInstance;
    /**
     * 0 selects the remote-control branch in attachApp; any other value selects the file-browser
     * branch.
     */
    public final int kind;

    /**
     * Leaves state and delegate as inherited, so an instance made here directly has no bindings
     * unless they are set afterwards; super receives 0 for both kinds.
     */
    public ControlKeyBindings(int kind) {
        super(0);
        this.kind = kind;
    }

    /**
     * Returns the cached instance if there is one; otherwise builds a kind-1 set with an empty
     * state map and nine preference-to-action entries, caches it and returns it.
     */
    public static ControlKeyBindings fileBrowserBindings() {
        ControlKeyBindings instance;
        if (fileBrowserInstance != null) {
            instance = fileBrowserInstance;
            return instance;
        }
        instance = new ControlKeyBindings(1);
        // Starts empty; attachApp fills it and casts it to HashMap.
        instance.state = new HashMap<>();
        HashMap hashMap = new HashMap<>();
        instance.delegate = hashMap;
        // Two keys share each scroll action, so either the scroll_down or the gamepad_scroll_down
        // binding yields SCROLL_DOWN.
        hashMap.put("pref_control_file_scroll_down", KeyAction.SCROLL_DOWN);
        hashMap.put("pref_control_file_scroll_up", KeyAction.SCROLL_UP);
        hashMap.put("pref_control_file_gamepad_scroll_down", KeyAction.SCROLL_DOWN);
        hashMap.put("pref_control_file_gamepad_scroll_up", KeyAction.SCROLL_UP);
        hashMap.put("pref_control_file_focus_up", KeyAction.FOCUS_UP);
        hashMap.put("pref_control_file_focus_down", KeyAction.FOCUS_DOWN);
        hashMap.put("pref_control_file_focus_left", KeyAction.FOCUS_LEFT);
        hashMap.put("pref_control_file_focus_right", KeyAction.FOCUS_RIGHT);
        hashMap.put("pref_control_file_close", KeyAction.CLOSE_DIALOG);
        // Cached only after delegate is complete, so a later call never gets a partly filled map.
        fileBrowserInstance = instance;
        return fileBrowserInstance;
    }

    /**
     * Same lazy pattern as fileBrowserBindings, but with kind 0 and twenty-nine entries; it is
     * declared to return the base type.
     */
    public static AbstractRemoteModule remoteBindings() {
        if (remoteControlInstance != null) {
            return remoteControlInstance;
        }
        ControlKeyBindings instance = new ControlKeyBindings(0);
        instance.state = new HashMap<>();
        HashMap hashMap = new HashMap<>();
        instance.delegate = hashMap;
        hashMap.put("pref_control_trigger", KeyAction.TRIGGER);
        hashMap.put("pref_control_volume_up", KeyAction.VOLUME_UP);
        hashMap.put("pref_control_volume_down", KeyAction.VOLUME_DOWN);
        hashMap.put("pref_control_ff", KeyAction.FF);
        hashMap.put("pref_control_rew", KeyAction.REW);
        // The dd_ entries repeat actions already bound by ff, rew and the screensize keys, giving
        // a second binding each for FF, REW, SCREENSIZE_UP and SCREENSIZE_DOWN.
        hashMap.put("pref_control_dd_ff", KeyAction.FF);
        hashMap.put("pref_control_dd_rew", KeyAction.REW);
        hashMap.put("pref_control_screensize_up", KeyAction.SCREENSIZE_UP);
        hashMap.put("pref_control_screensize_down", KeyAction.SCREENSIZE_DOWN);
        hashMap.put("pref_control_dd_screensize_up", KeyAction.SCREENSIZE_UP);
        hashMap.put("pref_control_dd_screensize_down", KeyAction.SCREENSIZE_DOWN);
        hashMap.put("pref_control_next", KeyAction.NEXT);
        hashMap.put("pref_control_previous", KeyAction.PREVIOUS);
        hashMap.put("pref_control_pause_play", KeyAction.PLAY_PAUSE);
        hashMap.put("pref_control_stop", KeyAction.STOP);
        hashMap.put("pref_control_calibrate_view", KeyAction.CALIBRATE_VIEW);
        hashMap.put("pref_control_reset_view", KeyAction.RESET_VIEW);
        hashMap.put("pref_control_toggle_sync", KeyAction.TOGGLE_SYNC);
        hashMap.put("pref_control_toggle_menu", KeyAction.TOGGLE_MENU);
        hashMap.put("pref_control_toggle_subs", KeyAction.TOGGLE_SUBTITLES);
        hashMap.put("pref_control_toggle_screenlock", KeyAction.TOGGLE_SCREENLOCK);
        hashMap.put("pref_control_subsize_up", KeyAction.SUBTITLE_SIZE_UP);
        hashMap.put("pref_control_subsize_down", KeyAction.SUBTITLE_SIZE_DOWN);
        hashMap.put("pref_control_screen_type", KeyAction.SCREENTYPE);
        hashMap.put("pref_control_video_type", KeyAction.VIDEOTYPE);
        hashMap.put("pref_control_projection_type", KeyAction.PROJECTIONTYPE);
        hashMap.put("pref_control_open_filebrowser", KeyAction.OPEN_FILEBROWSER);
        hashMap.put("pref_control_zoom_in", KeyAction.ZOOM_IN);
        hashMap.put("pref_control_zoom_out", KeyAction.ZOOM_OUT);
        remoteControlInstance = instance;
        return remoteControlInstance;
    }

    /**
     * Reads the default SharedPreferences of app, writes defaults for some keys first, then copies
     * each key that appears in delegate into state; the branch follows kind, not which factory
     * built the object.
     */
    @Override
    public final void attachApp(VRTVApplication app) {
        SharedPreferences prefs;
        HashMap defaultKeys;
        switch (this.kind) {
            case 0:
                // For example, pref_control_ff gets KeyEvent.KEYCODE_DPAD_RIGHT as its default,
                // while pref_control_trigger and the toggle keys get none here; fourteen of the
                // twenty-nine keys are defaulted.
                prefs = PreferenceManager.getDefaultSharedPreferences(app);
                defaultKeys = new HashMap();
                defaultKeys.put("pref_control_volume_up", Integer.valueOf(KeyEvent.KEYCODE_BUTTON_R2));
                defaultKeys.put("pref_control_volume_down", Integer.valueOf(KeyEvent.KEYCODE_BUTTON_L2));
                defaultKeys.put("pref_control_ff", Integer.valueOf(KeyEvent.KEYCODE_DPAD_RIGHT));
                defaultKeys.put("pref_control_rew", Integer.valueOf(KeyEvent.KEYCODE_DPAD_LEFT));
                defaultKeys.put("pref_control_dd_ff", Integer.valueOf(1003));
                defaultKeys.put("pref_control_dd_rew", Integer.valueOf(1002));
                defaultKeys.put("pref_control_screensize_up", Integer.valueOf(KeyEvent.KEYCODE_DPAD_UP));
                defaultKeys.put("pref_control_screensize_down", Integer.valueOf(KeyEvent.KEYCODE_DPAD_DOWN));
                defaultKeys.put("pref_control_dd_screensize_up", Integer.valueOf(1001));
                defaultKeys.put("pref_control_dd_screensize_down", Integer.valueOf(1000));
                defaultKeys.put("pref_control_pause_play", Integer.valueOf(KeyEvent.KEYCODE_BUTTON_X));
                defaultKeys.put("pref_control_stop", Integer.valueOf(KeyEvent.KEYCODE_BUTTON_A));
                defaultKeys.put("pref_control_calibrate_view", Integer.valueOf(KeyEvent.KEYCODE_BUTTON_Y));
                defaultKeys.put("pref_control_reset_view", Integer.valueOf(KeyEvent.KEYCODE_BUTTON_B));
                // Runs before the copies, so whatever it writes into prefs is already there when
                // state is filled.
                AbstractRemoteModule.putMissingDefaults(prefs, defaultKeys);
                // Each call names the same key for the preference and for state, so state is keyed
                // exactly like delegate; 0 is the numeric argument throughout.
                PrefMaps.copyPref(prefs, "pref_control_volume_up", 0, (HashMap) this.state, "pref_control_volume_up");
                PrefMaps.copyPref(prefs, "pref_control_volume_down", 0, (HashMap) this.state, "pref_control_volume_down");
                PrefMaps.copyPref(prefs, "pref_control_ff", 0, (HashMap) this.state, "pref_control_ff");
                PrefMaps.copyPref(prefs, "pref_control_rew", 0, (HashMap) this.state, "pref_control_rew");
                PrefMaps.copyPref(prefs, "pref_control_screensize_up", 0, (HashMap) this.state, "pref_control_screensize_up");
                PrefMaps.copyPref(prefs, "pref_control_screensize_down", 0, (HashMap) this.state, "pref_control_screensize_down");
                PrefMaps.copyPref(prefs, "pref_control_dd_ff", 0, (HashMap) this.state, "pref_control_dd_ff");
                PrefMaps.copyPref(prefs, "pref_control_dd_rew", 0, (HashMap) this.state, "pref_control_dd_rew");
                PrefMaps.copyPref(prefs, "pref_control_dd_screensize_up", 0, (HashMap) this.state, "pref_control_dd_screensize_up");
                PrefMaps.copyPref(prefs, "pref_control_dd_screensize_down", 0, (HashMap) this.state, "pref_control_dd_screensize_down");
                PrefMaps.copyPref(prefs, "pref_control_next", 0, (HashMap) this.state, "pref_control_next");
                PrefMaps.copyPref(prefs, "pref_control_previous", 0, (HashMap) this.state, "pref_control_previous");
                PrefMaps.copyPref(prefs, "pref_control_pause_play", 0, (HashMap) this.state, "pref_control_pause_play");
                PrefMaps.copyPref(prefs, "pref_control_stop", 0, (HashMap) this.state, "pref_control_stop");
                PrefMaps.copyPref(prefs, "pref_control_calibrate_view", 0, (HashMap) this.state, "pref_control_calibrate_view");
                PrefMaps.copyPref(prefs, "pref_control_reset_view", 0, (HashMap) this.state, "pref_control_reset_view");
                // The copy order differs from the delegate order, but each of the twenty-nine
                // delegate keys is copied exactly once.
                PrefMaps.copyPref(prefs, "pref_control_trigger", 0, (HashMap) this.state, "pref_control_trigger");
                PrefMaps.copyPref(prefs, "pref_control_toggle_sync", 0, (HashMap) this.state, "pref_control_toggle_sync");
                PrefMaps.copyPref(prefs, "pref_control_toggle_menu", 0, (HashMap) this.state, "pref_control_toggle_menu");
                PrefMaps.copyPref(prefs, "pref_control_toggle_subs", 0, (HashMap) this.state, "pref_control_toggle_subs");
                PrefMaps.copyPref(prefs, "pref_control_toggle_screenlock", 0, (HashMap) this.state, "pref_control_toggle_screenlock");
                PrefMaps.copyPref(prefs, "pref_control_subsize_up", 0, (HashMap) this.state, "pref_control_subsize_up");
                PrefMaps.copyPref(prefs, "pref_control_subsize_down", 0, (HashMap) this.state, "pref_control_subsize_down");
                PrefMaps.copyPref(prefs, "pref_control_screen_type", 0, (HashMap) this.state, "pref_control_screen_type");
                PrefMaps.copyPref(prefs, "pref_control_video_type", 0, (HashMap) this.state, "pref_control_video_type");
                PrefMaps.copyPref(prefs, "pref_control_projection_type", 0, (HashMap) this.state, "pref_control_projection_type");
                PrefMaps.copyPref(prefs, "pref_control_open_filebrowser", 0, (HashMap) this.state, "pref_control_open_filebrowser");
                PrefMaps.copyPref(prefs, "pref_control_zoom_in", 0, (HashMap) this.state, "pref_control_zoom_in");
                PrefMaps.copyPref(prefs, "pref_control_zoom_out", 0, (HashMap) this.state, "pref_control_zoom_out");
                // Returns here so the file-browser branch never runs for kind 0.
                return;
            // Reached for kind 1 and any other non-zero kind; covers the nine file-browser keys,
            // five of which are defaulted.
            default:
                prefs = PreferenceManager.getDefaultSharedPreferences(app);
                defaultKeys = new HashMap();
                // Only these five keys are defaulted; the focus keys, bound in Settings, are copied too.
                defaultKeys.put("pref_control_file_scroll_down", Integer.valueOf(1001));
                defaultKeys.put("pref_control_file_scroll_up", Integer.valueOf(1000));
                defaultKeys.put("pref_control_file_gamepad_scroll_down", Integer.valueOf(KeyEvent.KEYCODE_DPAD_DOWN));
                defaultKeys.put("pref_control_file_gamepad_scroll_up", Integer.valueOf(KeyEvent.KEYCODE_DPAD_UP));
                defaultKeys.put("pref_control_file_close", Integer.valueOf(KeyEvent.KEYCODE_BUTTON_A));
                // Same ordering as the remote branch: defaults go in before the copies read them.
                AbstractRemoteModule.putMissingDefaults(prefs, defaultKeys);
                PrefMaps.copyPref(prefs, "pref_control_file_scroll_down", 0, (HashMap) this.state, "pref_control_file_scroll_down");
                PrefMaps.copyPref(prefs, "pref_control_file_scroll_up", 0, (HashMap) this.state, "pref_control_file_scroll_up");
                PrefMaps.copyPref(prefs, "pref_control_file_gamepad_scroll_down", 0, (HashMap) this.state, "pref_control_file_gamepad_scroll_down");
                PrefMaps.copyPref(prefs, "pref_control_file_gamepad_scroll_up", 0, (HashMap) this.state, "pref_control_file_gamepad_scroll_up");
                PrefMaps.copyPref(prefs, "pref_control_file_close", 0, (HashMap) this.state, "pref_control_file_close");
                PrefMaps.copyPref(prefs, "pref_control_file_focus_up", 0, (HashMap) this.state, "pref_control_file_focus_up");
                PrefMaps.copyPref(prefs, "pref_control_file_focus_down", 0, (HashMap) this.state, "pref_control_file_focus_down");
                PrefMaps.copyPref(prefs, "pref_control_file_focus_left", 0, (HashMap) this.state, "pref_control_file_focus_left");
                PrefMaps.copyPref(prefs, "pref_control_file_focus_right", 0, (HashMap) this.state, "pref_control_file_focus_right");
                return;
        }
    }
}
