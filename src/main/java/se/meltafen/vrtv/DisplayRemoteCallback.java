/*
 * Maps remote-controller events onto a DisplayActivity: button presses reach its trigger, recenter
 * and layout code, and volume presses reach widgets that may be absent. Swipes become key codes
 * 1000 to 1003, passed to onKeyDown with a null event. Connection changes reset or arm the
 * activity's fuse timer.
 */
package se.meltafen.vrtv;

import android.preference.PreferenceManager;

public final class DisplayRemoteCallback implements DdRemoteController.Callback {
    public final DisplayActivity activity;

    public DisplayRemoteCallback(DisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickButton() {
        activity.onCardboardTrigger();
    }

    @Override
    public final void onRecenter() {
        activity.remoteController.recenter();
        activity.recenter(null);
    }

    @Override
    public final void onConnectionStateChanged(boolean isConnected) {
        // Connecting clears the fuse timeout and focused item. Disconnecting sets fuseTimeout to
        // -1 only after a prior connection and only when pref_UseFuse is on, which it is by
        // default, so a repeated disconnect does nothing.
        if (isConnected) {
            activity.fuseTimeout = 0L;
            activity.focusedItem = null;
            activity.wasConnected = true;
        } else if (activity.wasConnected) {
            activity.wasConnected = false;
            if (PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean("pref_UseFuse", true)) {
                activity.fuseTimeout = -1L;
            }
        }
    }

    @Override
    public final void onHomeButton() {
    }

    @Override
    public final void onAppButton() {
        // Each press flips the flag and redraws the current layout with it.
        activity.appButtonToggled = !activity.appButtonToggled;
        activity.updateLayout(activity.currentLayout);
    }

    @Override
    public final void onVolumeUp() {
        if (activity.volumeUpWidget != null) activity.volumeUpWidget.notifyListener();
    }

    @Override
    public final void onVolumeDown() {
        if (activity.volumeDownWidget != null) activity.volumeDownWidget.notifyListener();
    }

    @Override
    public final void onSwipeUp() {
        activity.onKeyDown(1001, null);
    }

    @Override
    public final void onSwipeDown() {
        activity.onKeyDown(1000, null);
    }

    @Override
    public final void onSwipeLeft() {
        activity.onKeyDown(1002, null);
    }

    @Override
    public final void onSwipeRight() {
        activity.onKeyDown(1003, null);
    }
}
