package com.google.android.gms.internal.pal;

import java.security.GeneralSecurityException;

/** Wraps a primitive set into the one primitive that uses its primary key; zza is the class it takes. */
public interface L3 {
    Class<?> zza();

    Object zzc(K3_2 primitiveSet) throws GeneralSecurityException;
}
