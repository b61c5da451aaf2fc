// Compile-only stand-in for a library internal (protobuf message of the ads library), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

public class j3 {
    public static Sy v() {
        return null;
    }

    public static void y(j3 message) {
    }

    public static void w(j3 message, yy value) {
    }

    public byte[] e() {
        return new byte[0];
    }
}
