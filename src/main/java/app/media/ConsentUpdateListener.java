package app.media;

import activity.AppCompatBase;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final AppCompatBase activity;
    public final Runnable callback;

    public ConsentUpdateListener(AppCompatBase activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        final ConsentFormDismissListener dismissListener = new ConsentFormDismissListener(callback);
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, dismissListener);
    }
}
