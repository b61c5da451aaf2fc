// Compile-only stand-in for a library internal (byte helpers of the bundled crypto library), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

public class qs {
    public static byte[] u(byte[] key, byte[] data) {
        return new byte[0];
    }

    public static void o(ByteBuffer out, ByteBuffer in, ByteBuffer stream, int length) {
    }
}
