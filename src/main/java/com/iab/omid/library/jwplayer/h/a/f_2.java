/*
 * Background task that compares the inherited JSON b with the provider's stored JSON off the main
 * thread. If they differ, it stores b and returns its text; otherwise it returns null. On
 * completion, a non-empty result goes to each registry session whose g is in a and whose publisher
 * e_2 is at most c. The base a(String) notifies the listener in both cases.
 */
package com.iab.omid.library.jwplayer.h.a;

import android.text.TextUtils;

import com.iab.omid.library.jwplayer.b.m_2;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public final class f_2 extends com.iab.omid.library.jwplayer.h.a.a_2 {
    public f_2(b_2.b_3 provider, HashSet<String> set, JSONObject json, long timestamp) {
        super(provider, set, json, timestamp);
    }

    @Override
    public final void a(String hierarchy) {
        // TextUtils.isEmpty is true for null, so an unchanged state skips every session.
        if (!TextUtils.isEmpty(hierarchy)) {
            com.iab.omid.library.jwplayer.c.a_2 registry = com.iab.omid.library.jwplayer.c.a_2.a();
            if (registry != null) {
                for (m_2 session : Collections.unmodifiableCollection(registry.a)) {
                    if (a.contains(session.g)) {
                        com.iab.omid.library.jwplayer.g.a_2 publisher = session.d;
                        if (c >= publisher.e_2) {
                            // Unlike e, the state is set and the hierarchy sent even when the
                            // publisher is already visible.
                            publisher.d = com.iab.omid.library.jwplayer.g.a_2.a_3.AD_STATE_VISIBLE;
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

    // Skips publishing when the state equals the stored one.
    @Override
    public final Object doInBackground(Object[] params) {
        if (com.iab.omid.library.jwplayer.e.b_2.b(super.b, this.e_2.a())) {
            return null;
        }
        // Storing b before returning means a later run with equal JSON returns null.
        this.e_2.a(super.b);
        return super.b.toString();
    }
}
