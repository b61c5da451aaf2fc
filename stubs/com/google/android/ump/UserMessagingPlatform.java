// Stand-in for the consent SDK's UserMessagingPlatform (UMP, not served). It answers as a device that can't
// reach the consent service: the info update fails with a FormError, ads may not be requested, the
// privacy-options status is unknown, and the forms report dismissed. Every listener runs on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final int INTERNET_ERROR = 2;

    private static final ConsentInformation OFFLINE = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            onMain(() -> onFailure.onConsentInfoUpdateFailure(
                    new FormError(INTERNET_ERROR, "The consent service can't be reached.")));
        }

        @Override
        public boolean canRequestAds() {
            return false;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }
    };

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return OFFLINE;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        // Never shows a form: the listener always gets null, as UMP gives it when no form is
        // required.
        onMain(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        onMain(() -> listener.onConsentFormDismissed(null));
    }
}
