/*
 * Stores the logger, provider, config, cache result, delivery config and scope; a hands an event
 * to the l0_2 that the provider yields.
 */
package com.bugsnag.android;

import dependencies.SessionStoreProvider;
import app.thread.ConfigHolder;
import internal.ScopeHolder;

public final class G_2 extends i_2 {

    public final B0_2 b;
    public final SessionStoreProvider c;
    public final ConfigHolder d;
    public final m_2 f;
    public final K0_2 e;
    public final ScopeHolder g;

    public G_2(ScopeHolder scope, ConfigHolder config, SessionStoreProvider provider, m_2 cacheResult, B0_2 logger, K0_2 deliveryConfig) {
        this.b = logger;
        this.c = provider;
        this.d = config;
        this.f = cacheResult;
        this.e = deliveryConfig;
        this.g = scope;
    }

    public final void a(b0_2 event, boolean prioritize) {
        ((l0_2) this.c.get()).h(event);
        // When prioritize is true, k is called on the provider's l0_2 after h has taken the event.
        if (prioritize) {
            ((l0_2) this.c.get()).k();
        }
    }
}
