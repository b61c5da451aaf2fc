/*
 * Runs the completion callback when a consent info update fails, so ConsentManager.requestConsent
 * still reaches its completion. As a Mapper, the same field is instead read as a byte array.
 */
package app.media;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import function.Mapper;

public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener, Mapper {
    public final Object callback;

    public ConsentFailureListener(Object callback) {
        this.callback = callback;
    }

    @Override
    public Object map(Object index) {
        // The callback must be a byte[] here; the byte at the index is returned unsigned, so -1
        // yields 255.
        byte[] bytes = (byte[]) callback;
        byte value = bytes[((Integer) index).intValue()];
        return Integer.valueOf(value & 255);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        Runnable callback = (Runnable) this.callback;
        if (callback != null) {
            callback.run();
        }
    }
}
