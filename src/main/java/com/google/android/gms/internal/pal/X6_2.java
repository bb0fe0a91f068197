package com.google.android.gms.internal.pal;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;

import javax.crypto.Mac;

/**
 * The app's factory of JCA engines under this Play services name: f makes Mac instances and h_2
 * KeyPairGenerator instances, each from the platform's providers.
 */
public final class X6_2 {
    public static final X6_2 f = new X6_2(0);
    public static final X6_2 h_2 = new X6_2(1);

    private final int kind;

    private X6_2(int kind) {
        this.kind = kind;
    }

    /** A new engine for the given algorithm, such as "HmacSHA256" or "EC". */
    public Object a(String algorithm) throws GeneralSecurityException {
        return kind == 0 ? Mac.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm);
    }
}
