/*
 * Background task that turns the inherited JSON b into a string off the main thread. On completion
 * it walks the registry's sessions. Each session whose g is in the inherited a, and whose
 * publisher's e_2 is at most the inherited c, gets that string. The base a(String) then notifies
 * the listener.
 */
package com.iab.omid.library.jwplayer.h.a;

import com.iab.omid.library.jwplayer.b.m_2;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public final class e extends com.iab.omid.library.jwplayer.h.a.a_2 {
    public e(b_2.b_3 provider, HashSet<String> set, JSONObject json, long timestamp) {
        super(provider, set, json, timestamp);
    }

    // Moves matching sessions to the not-visible state, pushing the hierarchy only on a change.
    @Override
    public final void a(String hierarchy) {
        com.iab.omid.library.jwplayer.c.a_2 registry = com.iab.omid.library.jwplayer.c.a_2.a();
        // When a() returns null, no session is touched, but super.a still runs, so the listener is
        // notified either way.
        if (registry != null) {
            for (m_2 session : Collections.unmodifiableCollection(registry.a)) {
                if (a.contains(session.g)) {
                    com.iab.omid.library.jwplayer.g.a_2 publisher = session.d;
                    // A publisher whose e_2 is greater than c is skipped; for example, c = 100
                    // with e_2 = 150 leaves that session unchanged.
                    if (c >= publisher.e_2) {
                        com.iab.omid.library.jwplayer.g.a_2.a_3 state = publisher.d;
                        com.iab.omid.library.jwplayer.g.a_2.a_3 notVisible = com.iab.omid.library.jwplayer.g.a_2.a_3.AD_STATE_NOTVISIBLE;
                        if (state != notVisible) {
                            publisher.d = notVisible;
                            com.iab.omid.library.jwplayer.c.e.a().a(publisher.a.get(), "setNativeViewHierarchy", hierarchy);
                        }
                    }
                }
            }
        }
        super.a(hierarchy);
    }

    @Override
    public final void onPostExecute(Object result) {
        a((String) result);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Unlike f_2, this makes no comparison with the provider's stored JSON, so a string is
        // produced on every run.
        return super.b.toString();
    }
}
