/*
 * Answers libVLC login prompts for the item the browser menu currently shows. Stored credentials
 * for that item's uri are posted back at once. On the first prompt for a uri, the callbacks are
 * detached from libVLC, an empty StringPair is stored under that uri and browsing pauses. A
 * Cancel/Ok dialog, handled by AuthChoiceListener, then asks whether to leave VR to log in. The
 * other dialog kinds are ignored.
 */
package app.media;

import java.util.HashMap;

import org.videolan.libvlc.Dialog;

import se.meltafen.vrtv.DisplayActivity;

public final class DialogCallbacks implements Dialog.Callbacks {
    public final DisplayActivity activity;

    public DialogCallbacks(DisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCanceled(Dialog dialog) {
    }

    @Override
    public final void onDisplay(Dialog.ErrorMessage errorMsg) {
    }

    @Override
    public final void onDisplay(Dialog.LoginDialog loginDlg) {
        HashMap results = DisplayActivity.authResults;
        DisplayActivity activity = this.activity;
        // Credentials are kept per path; the first request asks the user to log in outside VR
        boolean containsKey = results.containsKey(activity.browserMenu.currentItem.uri);
        if (containsKey) {
            // A later prompt for the same uri reuses the stored pair; a null entry leaves the
            // prompt unanswered.
            StringPair creds = (StringPair) results.get(activity.browserMenu.currentItem.uri);
            if (creds != null) {
                loginDlg.postLogin(creds.user, creds.password, false);
            }
        } else {
            // Detaching stops libVLC from delivering further dialogs to this object.
            Dialog.setCallbacks(LibVlcFactory.getLibVlc(), null);
            StringPair stringPair = new StringPair();
            results.put(activity.browserMenu.currentItem.uri, stringPair);
            activity.browserMenu.pause();
            String[] items = {"Cancel", "Ok"};
            String title = "This resource requires authentication.\nVRTV will switch to 2D for authentication";
            activity.dialogMenu.setEntries("Authentication required", title, items, new AuthChoiceListener(this));
        }
    }

    @Override
    public final void onDisplay(Dialog.QuestionDialog questionDlg) {
    }

    @Override
    public final void onDisplay(Dialog.ProgressDialog progressDlg) {
    }

    @Override
    public final void onProgressUpdate(Dialog.ProgressDialog progressDlg) {
    }
}
