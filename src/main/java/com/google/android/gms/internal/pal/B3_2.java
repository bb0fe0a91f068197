package com.google.android.gms.internal.pal;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

import java.security.GeneralSecurityException;
import java.util.concurrent.ConcurrentHashMap;

/** The key managers by type url; a gives a type's manager (c_3) with the primitive class it makes (d). */
public final class B3_2 {
    private final ConcurrentHashMap<String, s0_2> managers = new ConcurrentHashMap<>();

    public s0_2 a(Class<?> primitiveClass, String typeUrl) throws GeneralSecurityException {
        s0_2 entry = managers.get(typeUrl);
        if (entry == null) {
            throw new GeneralSecurityException("No key manager found for key type " + typeUrl);
        }
        if (!primitiveClass.equals(entry.d)) {
            throw new GeneralSecurityException("Primitive type " + primitiveClass.getName() + " not supported by key manager of type " + typeUrl);
        }
        return entry;
    }
}
