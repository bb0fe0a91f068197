package com.google.android.gms.internal.pal;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HKDF (RFC 5869) over one HMAC under this Play services name, as the HPKE key schedule uses it.
 */
public final class C3_2 {

    /** The HMAC's JCA name, such as "HmacSha256". */
    public final String b;

    /** The role the caller gives this instance (2: the key derivation of a KEM). */
    public final int kind;

    public C3_2(String macAlgorithm, int kind) {
        this.b = macAlgorithm;
        this.kind = kind;
    }

    private Mac mac(byte[] key) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(b);
        // An empty key is taken as a block of zeros of the MAC's length, as RFC 5869 says for no salt.
        mac.init(new SecretKeySpec(key == null || key.length == 0 ? new byte[mac.getMacLength()] : key, b));
        return mac;
    }

    /** The extract step: HMAC(salt, ikm); no salt counts as zeros. */
    public byte[] c(byte[] ikm, byte[] salt) throws GeneralSecurityException {
        return mac(salt).doFinal(ikm);
    }

    /** The expand step: [length] bytes of output from the pseudorandom key and [info]. */
    public byte[] b(byte[] prk, int length, byte[] info) throws GeneralSecurityException {
        Mac mac = mac(prk);
        if (length > 255 * mac.getMacLength()) {
            throw new GeneralSecurityException("size too large");
        }
        byte[] out = new byte[length];
        byte[] block = new byte[0];
        int written = 0;
        for (int counter = 1; written < length; counter++) {
            mac.update(block);
            mac.update(info);
            mac.update((byte) counter);
            block = mac.doFinal();
            int take = Math.min(block.length, length - written);
            System.arraycopy(block, 0, out, written, take);
            written += take;
        }
        return out;
    }
}
