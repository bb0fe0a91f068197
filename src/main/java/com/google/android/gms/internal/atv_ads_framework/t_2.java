package com.google.android.gms.internal.atv_ads_framework;

/**
 * The immutable map that the map builder makes: its keys and values alternate in one array, and
 * the hash table (byte, short or int slots, or null for at most one entry) holds each key's offset.
 */
public final class t_2 {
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
}
