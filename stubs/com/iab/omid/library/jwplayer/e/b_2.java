// Stand-in for the IAB Open Measurement SDK (bundled under com.iab.omid.library.jwplayer), which no registry serves:
// JSON helpers.
package com.iab.omid.library.jwplayer.e;

import org.json.JSONObject;

public final class b_2 {
    /** Whether two states are the same (both null, or the same JSON text). */
    public static boolean b(JSONObject first, JSONObject second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.toString().equals(second.toString());
    }
}
