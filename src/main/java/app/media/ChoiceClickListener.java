/*
 * Dialog button listener whose behaviour is fixed by the choice passed at construction: choices 0
 * to 3 do nothing on click, and any other value cancels the dialog.
 */
package app.media;

import android.content.DialogInterface;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int choice;

    public ChoiceClickListener(int choice) {
        this.choice = choice;
    }

    private final void onIgnore(DialogInterface dialog, int which) {}

    private final void onSkip(DialogInterface dialog, int which) {}

    private final void onRetry(DialogInterface dialog, int which) {}

    private final void onAcknowledge(DialogInterface dialog, int which) {}

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The id argument is ignored; only the stored choice decides what happens.
        switch (choice) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
