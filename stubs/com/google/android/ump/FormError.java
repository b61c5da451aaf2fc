// Stand-in for the consent SDK's FormError (UMP, not served): the error a consent step reports (nothing reads
// its code or message).
package com.google.android.ump;

public class FormError {
    public FormError(int errorCode, String message) {
    }
}
