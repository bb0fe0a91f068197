package pool;

import java.util.List;

/**
 * One group of a grouped linked map: the values stored under one key, linked to the groups used
 * before and after it. A new entry links to itself on both sides, as the map's head does.
 */
public final class LinkedEntry {
    public final PoolKey key;
    public List<Object> values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(PoolKey key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
