package com.google.android.gms.internal.pal;

import java.nio.charset.StandardCharsets;

/**
 * The identifiers and labels of HPKE (RFC 9180) under this Play services name.
 */
public final class B4_2 {

    /** KEM ids: DHKEM(P-256, HKDF-SHA256), DHKEM(P-384, HKDF-SHA384), DHKEM(P-521, HKDF-SHA512). */
    public static final byte[] c = {0x00, 0x10};
    public static final byte[] d = {0x00, 0x11};
    public static final byte[] e = {0x00, 0x12};

    /** The prefix of a KEM's suite id. */
    public static final byte[] m = "KEM".getBytes(StandardCharsets.UTF_8);

    /** The version label that starts each labeled extract and expand. */
    public static final byte[] o = "HPKE-v1".getBytes(StandardCharsets.UTF_8);

    private B4_2() {
    }

    /** [value] big-endian in [capacity] bytes (I2OSP); for example (2, 32) gives 00 20. */
    public static byte[] b(int capacity, int value) {
        byte[] bytes = new byte[capacity];
        for (int i = 0; i < capacity; i++) {
            bytes[i] = (byte) (value >>> (8 * (capacity - i - 1)));
        }
        return bytes;
    }
}
