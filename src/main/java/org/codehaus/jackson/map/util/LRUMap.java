/*
 * Size-bounded map that drops its least recently accessed entry once it overflows.
 */
package org.codehaus.jackson.map.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUMap<K,V> extends LinkedHashMap<K,V>
{
    protected final int _maxEntries;

    public LRUMap(int initialEntries, int maxEntries)
    {
        // Access order: with a maximum of 2, putting a and b, reading a, then putting c evicts b.
        super(initialEntries, 0.8f, true);
        _maxEntries = maxEntries;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K,V> eldest)
    {
        return size() > _maxEntries;
    }
}
