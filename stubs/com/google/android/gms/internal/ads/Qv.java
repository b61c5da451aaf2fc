// Compile-only stand-in for a library internal (stream-cipher base of the bundled crypto library), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

public class Qv {
    public int a;

    public ByteBuffer j(int counter, byte[] nonce) {
        return ByteBuffer.allocate(0);
    }

    public int f() {
        return 0;
    }
}
