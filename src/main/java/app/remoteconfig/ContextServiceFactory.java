package app.remoteconfig;

import android.content.Context;

import app.network2.JsonParser;

/**
 * Every get() builds a new PendingRefreshStore. The context is read from field a, not through a
 * provider call.
 */
public final class ContextServiceFactory implements mc.c {
    public final mc.d_2 module;
    public final nc.a_2 hashProvider;

    public ContextServiceFactory(mc.d_2 contextInstance, nc.a_2 jsonParserProvider) {
        this.module = contextInstance;
        this.hashProvider = jsonParserProvider;
    }

    @Override
    public Object get() {
        Context context = (Context) this.module.a;
        JsonParser store = (JsonParser) this.hashProvider.get();
        return new PendingRefreshStore(context, store);
    }
}
