/*
 * Unwraps config from the holder, creates a z0_2 from it and registers a J1_2 provider on the
 * scope, passing itself so J1_2.create can read c later.
 */
package com.bugsnag.android;

import dependencies.ComponentBase;
import dependencies.ContextHolder;
import app.thread.ConfigHolder;
import internal.ScopeHolder;

public final class K1_2 extends ComponentBase {
    public final J1_2 e;
    public final ConfigHolder c;
    public final z0_2 d;


    public K1_2(ContextHolder state, w1_2 context, o_2 client, ScopeHolder scope, m_2 cacheResult) {
        super(scope, null, 2, null);
        this.c = (ConfigHolder) state.delegate;
        this.d = new z0_2(this.c, null, 2, null);

        J1_2 nju = new J1_2(client, this, cacheResult, context, scope);
        this.scope.submit(this.requestType, nju);
        this.e = nju;

    }
}
