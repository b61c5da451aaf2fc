/*
 * Positive-button listener for the login dialog. It reads the username, password and store
 * checkbox from the inflated login layout and passes them to the libVLC login dialog through
 * postLogin.
 */
package app.media;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.videolan.libvlc.Dialog;

import se.meltafen.vrtv.R;

public final class LoginClickListener implements DialogInterface.OnClickListener {
    public final FileSelectDismissListener callbacks;
    public final View view;
    public final Dialog.LoginDialog dialog;

    public LoginClickListener(FileSelectDismissListener callbacks, View view, Dialog.LoginDialog dialog) {
        this.callbacks = callbacks;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TextView usernameText = this.view.findViewById(R.id.login_username_edittext);
        TextView passwordText = this.view.findViewById(R.id.login_password_edittext);
        CheckBox storeCB = this.view.findViewById(R.id.login_store_cb);

        String username = usernameText.getText().toString();
        String password = passwordText.getText().toString();
        boolean store = storeCB.isChecked();

        this.dialog.postLogin(username, password, store);
    }
}
