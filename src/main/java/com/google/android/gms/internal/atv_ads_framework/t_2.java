package com.google.android.gms.internal.atv_ads_framework;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The immutable map that the map builder makes: its keys and values alternate in one array, and
 * the hash table (byte, short or int slots, or null for at most one entry) holds each key's offset.
 */
public final class t_2 extends AbstractMap<Object, Object> {
    /** The map with no entries. */
    public static final t_2 h = new t_2(null, new Object[0], 0);

    private final Object hashTable;
    private final Object[] alternatingKeysAndValues;
    private final int size;

    public t_2(Object hashTable, Object[] alternatingKeysAndValues, int size) {
        this.hashTable = hashTable;
        this.alternatingKeysAndValues = alternatingKeysAndValues;
        this.size = size;
    }

    /** The entries in the order they were put, read from the alternating array. */
    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        Set<Map.Entry<Object, Object>> entries = new LinkedHashSet<>();
        for (int i = 0; i < size; i++) {
            entries.add(new SimpleImmutableEntry<>(alternatingKeysAndValues[2 * i], alternatingKeysAndValues[2 * i + 1]));
        }
        return Collections.unmodifiableSet(entries);
    }
}
