package com.google.android.gms.internal.pal;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/** The registry: the key managers (b) and the primitive wrappers by primitive class (f). */
public final class N3_2 {
    public static final AtomicReference<B3_2> b = new AtomicReference<>(new B3_2());
    public static final ConcurrentHashMap<Class<?>, L3> f = new ConcurrentHashMap<>();

    private N3_2() {
    }
}
