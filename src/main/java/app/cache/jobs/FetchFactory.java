/*
 * Injection provider that assembles a new CachedRequestExecutor on every get() call, taking each
 * of the executor's seven dependencies from a separate injected Provider. The constructor stores
 * the providers in the order given, and get() casts each provider's result to the type the
 * executor constructor expects at that position. So the field names say nothing about the types:
 * tokenFactory must yield a JsonParser, configFactory a BitmapCacheHolder, and so on down to
 * clientFactory yielding a CoroutineDispatcher.
 */
package app.cache.jobs;

import app.connectivity2.ConnectivityObserver;
import kotlinx.coroutines.CoroutineDispatcher;
import app.factory.ApplicationState;

import app.network2.JsonParser;
import javax.inject.Provider;
import disk.cache.BitmapCacheHolder;
import disk.cache.DiskCache;
import request.CommonQueryParamsProvider;

public final class FetchFactory implements Provider {
    public final Provider tokenFactory;
    public final Provider configFactory;
    public final Provider engineFactory;
    public final Provider cacheFactory;
    public final Provider logFactory;
    public final Provider timerFactory;
    public final Provider clientFactory;

    public FetchFactory(
            Provider tf, Provider cf, Provider ef, Provider ca,
            Provider lf, Provider tmf, Provider clf) {
        this.tokenFactory = tf;
        this.configFactory = cf;
        this.engineFactory = ef;
        this.cacheFactory = ca;
        this.logFactory = lf;
        this.timerFactory = tmf;
        this.clientFactory = clf;
    }

    @Override
    public Object get() {
        // Dependencies are fetched fresh on each call; a provider returning the wrong type fails
        // here with a ClassCastException, while a null result passes the cast unchanged.
        return new CachedRequestExecutor(
                (JsonParser) tokenFactory.get(),
                (BitmapCacheHolder) configFactory.get(),
                (DiskCache) engineFactory.get(),
                (ApplicationState) cacheFactory.get(),
                (ConnectivityObserver) logFactory.get(),
                (CommonQueryParamsProvider) timerFactory.get(),
                (CoroutineDispatcher) clientFactory.get());
    }
}
