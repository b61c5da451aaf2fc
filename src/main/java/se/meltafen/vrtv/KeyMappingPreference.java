/*
 * Opens a dialog that waits for one key press and then records that key code for this preference.
 * The code is written both to the persisted value and to the state map of the binding set chosen
 * by bindings(). Back and Menu are left to the dialog, and a key already bound in that set is
 * refused with a changed title. The Clear button writes 0, and onSetInitialValue shows the stored
 * key's name as the summary when restoring.
 */
package se.meltafen.vrtv;

import app.media.AbstractRemoteModule;
import app.media.ControlKeyBindings;
import app.media.KeyAction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.HashMap;

/**
 * Captures one key press and stores its key code under this preference's key, both persisted and
 * in the bindings map (remote or file browser) that holds that key. 0 means unmapped.
 */
public class KeyMappingPreference extends DialogPreference implements DialogInterface.OnKeyListener {
    public KeyMappingPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Persistence makes persistInt and getPersistedInt use the stored value under this
        // preference's key.
        setPersistent(true);
    }

    public KeyMappingPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setPersistent(true);
    }

    /** The binding set whose actions hold this preference's key: the file browser's for its keys, else the remote's. */
    private AbstractRemoteModule bindings() {
        AbstractRemoteModule fileBrowser = ControlKeyBindings.fileBrowserBindings();
        // Membership is tested on the delegate map, while onClick and onKey write to the state map
        // of the chosen set.
        return ((HashMap) fileBrowser.delegate).containsKey(getKey()) ? fileBrowser : ControlKeyBindings.remoteBindings();
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The positive button is the Clear button wired in onPrepareDialogBuilder; it stores 0 in
        // both places and empties the summary.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            persistInt(0);
            ((HashMap) bindings().state).put(getKey(), 0);
            setSummary("");
        }
        // Called for every button, so the base preference still handles the dialog click.
        super.onClick(dialogInterface, which);
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning false leaves these keys to the dialog's default handling, so Back still closes
        // it without a mapping.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }
        // A key already mapped to an action in the same set changes only the title; nothing is
        // stored and the dialog stays open.
        if (bindings().lookupMapping(keyCode) != KeyAction.NOT_MAPPED) {
            getDialog().setTitle(R.string.keymapping_already_bound);
        } else {
            setSummary(KeyEvent.keyCodeToString(keyCode));
            persistInt(keyCode);
            ((HashMap) bindings().state).put(getKey(), keyCode);
            dialogInterface.dismiss();
        }
        // Every other key is consumed, so the dialog does not act on it.
        return true;
    }

    @Override // android.preference.DialogPreference
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        setPersistent(true);
        builder.setTitle(R.string.keymapping_title).setPositiveButton(R.string.keymapping_clear, this).setOnKeyListener(this);
    }

    @Override // android.preference.Preference
    public final void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // A value of 0 means unmapped, and the summary is left as it is.
        int keyCode = restorePersistedValue ? getPersistedInt(0) : ((Integer) defaultValue).intValue();
        if (keyCode != 0) {
            setSummary(KeyEvent.keyCodeToString(keyCode));
        }
    }

    @Override // android.preference.DialogPreference
    public final void showDialog(Bundle bundle) {
        super.showDialog(bundle);
        Dialog dialog = getDialog();
        // getDialog() can return null, so the window flag is cleared only when a dialog exists.
        if (dialog != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }
}
