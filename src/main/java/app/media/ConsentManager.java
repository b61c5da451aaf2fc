/*
 * Requests a consent status update from the User Messaging Platform and runs the caller's
 * completion on either outcome. On success, ConsentUpdateListener shows the form if one is
 * required and runs the completion when it is dismissed. On failure, ConsentFailureListener runs
 * the completion directly. One shared instance is created on first use.
 */
package app.media;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {
    public static ConsentManager instance;
    public ConsentInformation consentInformation;

    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public final void requestConsent(Activity activity, Runnable completion) {
        // The ConsentInformation is fetched again on every call and stored in the field, replacing
        // any earlier one.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentUpdateListener(activity, completion),
                new ConsentFailureListener(completion));
    }
}
