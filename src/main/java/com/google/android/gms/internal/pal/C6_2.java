package com.google.android.gms.internal.pal;

import java.util.List;

/** A keyset: its keys (q), how many there are (m) and the id of the primary key (n). */
public final class C6_2 {
    private final int primaryKeyId;
    private final List<B6_2> keys;

    public C6_2(int primaryKeyId, List<B6_2> keys) {
        this.primaryKeyId = primaryKeyId;
        this.keys = keys;
    }

    public int n() {
        return primaryKeyId;
    }

    public List<B6_2> q() {
        return keys;
    }

    public int m() {
        return keys.size();
    }
}
