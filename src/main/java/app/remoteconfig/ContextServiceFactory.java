/*
 * Dagger factory that builds a new PendingRefreshStore from a Context and a JsonParser on every
 * get(). Nothing is cached, so separate calls return separate stores.
 */
package app.remoteconfig;

import android.content.Context;

import app.network2.JsonParser;

public final class ContextServiceFactory implements dagger.internal.Factory {
    /**
     * module supplies the Context and hashProvider supplies the JsonParser. The casts in get()
     * fail if either provider yields another type.
     */
    public final javax.inject.Provider module;
    public final javax.inject.Provider hashProvider;

    public ContextServiceFactory(javax.inject.Provider contextInstance, javax.inject.Provider jsonParserProvider) {
        this.module = contextInstance;
        this.hashProvider = jsonParserProvider;
    }

    @Override
    public Object get() {
        Context context = (Context) this.module.get();
        JsonParser store = (JsonParser) this.hashProvider.get();
        return new PendingRefreshStore(context, store);
    }
}
