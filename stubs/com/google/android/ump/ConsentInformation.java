// Stand-in for the consent SDK's public ConsentInformation (UMP, not served): only what the code uses.
package com.google.android.ump;

public interface ConsentInformation {
    enum PrivacyOptionsRequirementStatus { UNKNOWN, REQUIRED, NOT_REQUIRED }
}
