package com.google.android.gms.internal.pal;

import java.util.concurrent.ConcurrentHashMap;

/** The primitives made from a keyset, by key id, with the primary one, the annotations and their class. */
public final class K3_2 {
    public final ConcurrentHashMap<?, ?> entries;
    public final H3_2 primary;
    public final e5_2 annotations;
    public final Class<?> primitiveClass;

    public K3_2(ConcurrentHashMap<?, ?> entries, H3_2 primary, e5_2 annotations, Class<?> primitiveClass) {
        this.entries = entries;
        this.primary = primary;
        this.annotations = annotations;
        this.primitiveClass = primitiveClass;
    }
}
