// Compile-only stand-in (does nothing) for a library internal of: UMP consent_sdk provider (RH d()).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package com.google.android.gms.internal.consent_sdk;

public interface o3 {
    Object d();
}
