/*
 * Mutable record of one cached response: body, content type, timing values and headers.
 */
package app.net;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheEntry {
    public byte[] data;
    public String contentType;
    public long lastModified;
    public long serverDate;
    public long softTtl;
    public long ttl;

    public List<Header> headerList;
    /**
     * Starts as an immutable empty map, so assign a new map rather than putting entries into this
     * one.
     */
    public Map<String, String> responseHeaders = Collections.emptyMap();
}
