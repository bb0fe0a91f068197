package com.google.android.gms.internal.pal;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

import java.security.GeneralSecurityException;

/**
 * The key encapsulation of HPKE (RFC 9180) under this Play services name.
 */
public interface y4_2 {

    /**
     * A fresh shared secret for the recipient's public key: an s0_2 of kind 22 holding the secret
     * (first) and the encapsulated key to send along (second).
     */
    s0_2 a(byte[] recipientPublicKey) throws GeneralSecurityException;

    /** The KEM identifier of the suite, two bytes. */
    byte[] zzb();
}
