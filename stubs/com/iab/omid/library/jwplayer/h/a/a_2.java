// Stand-in for the IAB Open Measurement SDK (bundled under com.iab.omid.library.jwplayer), which no registry serves:
// the base of the tasks that publish the view-tree state to the sessions whose ids it names.
package com.iab.omid.library.jwplayer.h.a;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class a_2 extends b_2 {
    /** Ids of the sessions the state is for. */
    protected final HashSet<String> a;
    /** The state to publish. */
    protected final JSONObject b;
    /** When the state was taken; sessions started after it are skipped. */
    protected final long c;

    public a_2(b_2.b_3 provider, HashSet<String> sessionIds, JSONObject state, long timestamp) {
        super(provider);
        this.a = new HashSet<>(sessionIds);
        this.b = state;
        this.c = timestamp;
    }
}
