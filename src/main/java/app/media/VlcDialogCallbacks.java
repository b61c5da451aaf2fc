/*
 * Handles libVLC dialog requests for the main activity. Only a login request gets a UI: an
 * AlertDialog with the login layout. Its Login button sends the entered credentials, and
 * cancelling it makes the file browser fragment show no media. The other callbacks show nothing.
 */
package app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import org.videolan.libvlc.Dialog;

import se.meltafen.vrtv.MainActivity;
import se.meltafen.vrtv.R;

public final class VlcDialogCallbacks implements Dialog.Callbacks {
    public final MainActivity activity;

    public VlcDialogCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDisplay(Dialog.LoginDialog dialog) {
        MainActivity mainActivity = this.activity;
        Activity activity = mainActivity.activity;
        FileSelectDismissListener callbacks = new FileSelectDismissListener();
        callbacks.host = mainActivity;

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.login, null, false);

        // No dialog is shown while the activity is finishing; the view inflated above is then
        // discarded.
        if (activity.isFinishing()) {
            return;
        }

        // Only the cancel listener is attached here, so FileSelectDismissListener.onDismiss is not
        // triggered by this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Authentication required")
            .setView(view)
            .setOnCancelListener(callbacks)
            .setPositiveButton("Login", new LoginClickListener(callbacks, view, dialog))
            .show();
    }

    @Override
    public void onDisplay(Dialog.ErrorMessage dialog) {
        dialog.getText();
    }

    @Override
    public void onDisplay(Dialog.ProgressDialog dialog) {}

    @Override
    public void onProgressUpdate(Dialog.ProgressDialog dialog) {}

    @Override
    public void onDisplay(Dialog.QuestionDialog dialog) {}

    @Override
    public void onCanceled(Dialog dialog) {}
}
