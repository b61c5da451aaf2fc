/*
 * Shows a login dialog built from the login layout as soon as the activity is created, and records
 * the launching intent's "path" extra. The Login button is handled by a ClickListener given this
 * activity and the login view. Any dismissal of the dialog ends the activity with RESULT_CANCELED.
 */
package se.meltafen.vrtv;

import dialogs.ClickListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import d.f_2;

public class AuthActivity extends f_2 implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    /**
     * Static, so it keeps the path from the most recent launch and is shared by all instances.
     */
    public static String path;

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View loginView = getLayoutInflater().inflate(R.layout.login, null, false);
        path = getIntent().getStringExtra("path");
        new AlertDialog.Builder(this).setTitle("Authentication required").setView(loginView).setOnDismissListener(this).setOnCancelListener(this).setPositiveButton("Login", new ClickListener(this, loginView, 1)).show();
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, including after the Login button and after a cancel, since
        // onCancel does nothing itself.
        setResult(RESULT_CANCELED);
        finish();
    }
}
