/*
 * readBits loads whole bytes into bitBuffer and keeps the unread low bitCount bits. So after bit
 * reads, position already points past the partly used byte, and readInt or readBytes resume at the
 * next whole byte.
 */
package model;

/** Reads big-endian ints, raw bytes and most-significant-bit-first bit fields from a byte array. */
public final class BitReader {
    public byte[] data;
    public int position;
    public long bitBuffer;
    public int bitCount;

    /** 4 bytes, big-endian, byte-aligned at position (the bit buffer is left alone). */
    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (data[position++] & 255);
        }
        return value;
    }

    public byte[] readBytes(int n) {
        byte[] out = new byte[n];
        // Throws if fewer than n bytes remain; position moves only after a successful copy.
        System.arraycopy(data, position, out, 0, n);
        position += n;
        return out;
    }

    public int readBits(int n) {
        while (bitCount < n) {
            bitBuffer = (bitBuffer << 8) | (data[position++] & 255);
            bitCount += 8;
        }
        bitCount -= n;
        // Example: byte 0xB4 and readBits(3) keep 5 bits buffered and extract 101 = 5, which the
        // sign extension below turns into -3.
        int bits = (int) ((bitBuffer >>> bitCount) & ((1L << n) - 1));
        bitBuffer &= (1L << bitCount) - 1;
        // The mesh stores signed deltas in n bits (n is sized for 2 x count values): sign-extend.
        return (bits << (32 - n)) >> (32 - n);
    }
}
