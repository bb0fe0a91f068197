package app.cache.jobs;

import app.connectivity2.ConnectivityObserver;
import app.coroutine.CoroutineDispatcher;
import app.factory.ApplicationState;
import app.lazy.LazyProvider;
import app.network2.JsonParser;
import app.provider.Provider2;
import disk.cache.BitmapCacheHolder;
import disk.cache.DiskCache;
import request.CacheKey;

public final class FetchFactory implements Provider2 {
    public final LazyProvider tokenFactory;
    public final LazyProvider configFactory;
    public final LazyProvider engineFactory;
    public final LazyProvider cacheFactory;
    public final LazyProvider logFactory;
    public final LazyProvider timerFactory;
    public final LazyProvider clientFactory;

    public FetchFactory(
            LazyProvider tf, LazyProvider cf, LazyProvider ef, LazyProvider ca,
            LazyProvider lf, LazyProvider tmf, LazyProvider clf) {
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
        return new CachedRequestExecutor(
                (JsonParser) tokenFactory.get(),
                (BitmapCacheHolder) configFactory.get(),
                (DiskCache) engineFactory.get(),
                (ApplicationState) cacheFactory.get(),
                (ConnectivityObserver) logFactory.get(),
                (CacheKey) timerFactory.get(),
                (CoroutineDispatcher) clientFactory.get());
    }
}
