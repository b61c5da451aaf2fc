// Stand-in for LibVLC's Dialog (org.videolan.libvlc): the dialogs the engine raises. The callbacks set by
// setCallbacks get them on the main looper; a LoginDialog comes from browsing or playing a network location,
// and answering it ends that browse or lets the playback go on (this stand-in reaches no server).
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;

public abstract class Dialog {
    private static Callbacks callbacks;

    public interface Callbacks {
        void onDisplay(ErrorMessage dialog);
        void onDisplay(LoginDialog dialog);
        void onDisplay(QuestionDialog dialog);
        void onDisplay(ProgressDialog dialog);
        void onCanceled(Dialog dialog);
        void onProgressUpdate(ProgressDialog dialog);
    }

    private final String title;
    private final String text;

    protected Dialog(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static void setCallbacks(LibVLC libVLC, Callbacks newCallbacks) {
        callbacks = newCallbacks;
    }

    /** Shows a login request through the registered callbacks; with none it is answered at once. */
    public static void display(LoginDialog dialog) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Callbacks current = callbacks;
            if (current != null) current.onDisplay(dialog);
            else dialog.onAnswer.run();
        });
    }

    public static class ErrorMessage extends Dialog {
        public ErrorMessage(String title, String text) {
            super(title, text);
        }
    }

    public static class LoginDialog extends Dialog {
        private final Runnable onAnswer;

        public LoginDialog(String title, String text, Runnable onAnswer) {
            super(title, text);
            this.onAnswer = onAnswer;
        }

        /**
         * The username, password and store flag are ignored here; LibVLC passes them back to the
         * engine that asked for them.
         */
        public void postLogin(String username, String password, boolean store) {
            onAnswer.run();
        }
    }

    public static class QuestionDialog extends Dialog {
        public QuestionDialog(String title, String text) {
            super(title, text);
        }
    }

    public static class ProgressDialog extends Dialog {
        public ProgressDialog(String title, String text) {
            super(title, text);
        }
    }
}
