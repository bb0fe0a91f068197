/*
 * Lazy provider whose create builds an X0_2 from the handler's config and logger, the cache
 * result, the client, the session source's i field and the scope.
 */
package com.bugsnag.android;

import dependencies.SessionStoreProvider;
import internal.ScopeHolder;

public final class J1_2 extends SessionStoreProvider {
    public final o_2 f;
    public final K1_2 g;
    public final m_2 h;
    public final w1_2 i;
    public final ScopeHolder j;


    public J1_2(o_2 client, K1_2 handler, m_2 cacheResult, w1_2 sessionSource, ScopeHolder scope) {
        super();
        this.f = client;
        this.g = handler;
        this.h = cacheResult;
        this.i = sessionSource;
        this.j = scope;
    }

    @Override
    public final Object create() {
        K1_2 handler = this.g;
        this.f.getClass();
        return new X0_2(handler.c, this.h, this.f, this.i.i, this.g.c.logger, this.j);
    }
}
