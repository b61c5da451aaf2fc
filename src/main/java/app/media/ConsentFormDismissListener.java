/*
 * Runs the completion callback once the consent form is dismissed, whether or not a FormError is
 * reported. A null callback is skipped.
 */
package app.media;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Runnable callback;

    public ConsentFormDismissListener(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        Runnable callback = this.callback;
        if (callback != null) {
            callback.run();
        }
    }
}
