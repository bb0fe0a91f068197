package com.google.android.gms.internal.pal;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds a primitive set: a is the primitive class, b the entries by key id (null once built), c
 * the primary entry and d the annotations.
 */
public final class o1_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    /** Adds the primitive of one enabled key; the primary one is also kept in c. */
    @SuppressWarnings("unchecked")
    public void e(Object primitive, B6_2 key, boolean primary) {
        if (b == null) {
            throw new IllegalStateException("addPrimitive cannot be called after build");
        }
        if (key.s() != 3) {
            throw new IllegalArgumentException("only ENABLED key is allowed");
        }
        H3_2 entry = new H3_2(primitive, key.m(), key.s(), key.t());
        ((ConcurrentHashMap<Object, Object>) b).put(key.m(), entry);
        if (primary) {
            if (c != null) {
                throw new IllegalStateException("you cannot set two primary primitives");
            }
            c = entry;
        }
    }
}
