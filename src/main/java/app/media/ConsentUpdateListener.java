/*
 * After a successful consent info update, loads the consent form and shows it only if the platform
 * requires one. The completion callback goes to ConsentFormDismissListener, so it runs after the
 * form closes.
 */
package app.media;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final Runnable callback;

    public ConsentUpdateListener(Activity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        final ConsentFormDismissListener dismissListener = new ConsentFormDismissListener(callback);
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, dismissListener);
    }
}
