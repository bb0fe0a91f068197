/*
 * Holds one HTTP response: status code, body, headers both as a name map and as an ordered list,
 * and a not-modified flag. The five-argument constructor stores everything as given. The other two
 * constructors derive the missing header form. One builds the map from a list through toMap. The
 * other builds the list from a map through toHeaderList and fixes the status and flag.
 */
package app.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class NetworkResponse {
    public final byte[] body;
    public final List headerList;
    public final boolean notModified;
    public final Map responseHeaders;
    public final int statusCode;

    public NetworkResponse(int i, byte[] bArr, Map map, List list, boolean z) {
        this.statusCode = i;
        this.body = bArr;
        this.responseHeaders = map;
        // A null list stays null; otherwise a read-only view is kept, so later changes to the
        // caller's list still show through.
        if (list == null) {
            this.headerList = null;
        } else {
            this.headerList = Collections.unmodifiableList(list);
        }
        this.notModified = z;
    }

    // Case-insensitive name-to-value map of the given headers
    private static Map toMap(List list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return Collections.emptyMap();
        }
        // Keys compare case-insensitively and a later duplicate replaces the value while the first
        // spelling is kept: Set-Cookie=a then set-cookie=b leaves one entry, Set-Cookie=b.
        TreeMap treeMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (Header header : (List<Header>) list) {
            treeMap.put(header.name, header.value);
        }
        return treeMap;
    }

    public NetworkResponse(int i, byte[] bArr, boolean z, List list) {
        this(i, bArr, toMap(list), list, z);
    }

    public NetworkResponse(byte[] bArr, Map map) {
        // The status is fixed at 200 and notModified at false; the header list is rebuilt from the
        // map.
        this(200, bArr, map, toHeaderList(map), false);
    }

    private static List toHeaderList(Map map) {
        if (map == null) {
            return null;
        }
        if (map.isEmpty()) {
            return Collections.emptyList();
        }
        // List order follows the map's iteration order; a non-String key or value makes the casts
        // below throw ClassCastException.
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry entry : (java.util.Set<Map.Entry>) map.entrySet()) {
            arrayList.add(new Header((String) entry.getKey(), (String) entry.getValue()));
        }
        return arrayList;
    }
}
