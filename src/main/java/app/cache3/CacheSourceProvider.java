/*
 * Builds the media3 CacheDataSource.Factory that reads through the shared media cache. It is
 * created on the first call and stored in MediaCache.cacheDataSourceFactory, so every later call
 * from any instance returns that same factory.
 */
package app.cache3;

import android.content.Context;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;

import app.media.MediaCache;

public final class CacheSourceProvider extends ContextHolder {
    public final CacheDataSource.Factory createCacheFactory() {
        Context context = this.context;
        CacheDataSource.Factory factory;
        // The cache factory is shared, so it is created once under the class lock.
        synchronized (MediaCache.class) {
            factory = MediaCache.cacheDataSourceFactory;
            if (factory == null) {
                // The factory lives on in a static field, so it is built from the application
                // context.
                Context applicationContext = context.getApplicationContext();
                DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(applicationContext, MediaCache.getUpstreamDataSourceFactory());
                Cache cache = MediaCache.getCache(applicationContext);
                // A null write sink factory makes this source read-only on the cache. Flag 2 is
                // CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR.
                factory = new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstreamFactory)
                        .setCacheWriteDataSinkFactory(null).setFlags(2);
                MediaCache.cacheDataSourceFactory = factory;
            }
        }
        return factory;
    }

    public CacheSourceProvider(Context context) {
        super(context);
    }
}
