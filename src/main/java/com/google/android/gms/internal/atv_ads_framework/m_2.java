package com.google.android.gms.internal.atv_ads_framework;

/** Sizes of the hash tables that the immutable collections build. */
public final class m_2 {
    private static final int MAX_TABLE_SIZE = 1 << 30;

    private m_2() {
    }

    /** The smallest power of two, at least 2, whose table holds [size] entries at most 70% full. */
    public static int x(int size) {
        int table = 2;
        while (table < MAX_TABLE_SIZE && table * 0.7 < size) {
            table <<= 1;
        }
        return table;
    }
}
