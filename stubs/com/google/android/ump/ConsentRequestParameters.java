// Stand-in for the consent SDK's ConsentRequestParameters (UMP, not served): the (empty) request settings.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
