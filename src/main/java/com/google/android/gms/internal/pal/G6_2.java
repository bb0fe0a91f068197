/*
 * Holds a primary key id and a list of F6_2 entries, started empty by m() inside a C_2 builder. n
 * sets the id, and o appends an entry, keeping duplicates. toString() prints the id line and then
 * each entry's block in the order they were added.
 */
package com.google.android.gms.internal.pal;

import java.util.ArrayList;
import java.util.List;

/** A keyset's summary: the primary key id and what each key's F6_2 tells of it. */
public final class G6_2 implements C_2.Message {
    private int primaryKeyId;
    private final List<F6_2> keyInfo = new ArrayList<>();

    public static C_2 m() {
        return new C_2(new G6_2());
    }

    public static void n(G6_2 info, int primaryKeyId) {
        info.primaryKeyId = primaryKeyId;
    }

    public static void o(G6_2 info, F6_2 keyInfo) {
        info.keyInfo.add(keyInfo);
    }

    @Override
    public C_2.Message copy() {
        G6_2 copy = new G6_2();
        copy.primaryKeyId = primaryKeyId;
        // Copies the list but shares the F6_2 objects themselves.
        copy.keyInfo.addAll(keyInfo);
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("primary_key_id: ").append(primaryKeyId).append('\n');
        for (F6_2 info : keyInfo) {
            builder.append(info);
        }
        return builder.toString();
    }
}
