// Stand-in for JW Player's shared media cache holder, which no registry serves: one Media3 disk
// cache a process (a folder can hold only one SimpleCache), the upstream HTTP source that fills it,
// and the cache data source factory that CacheSourceProvider builds once and keeps here.
package app.media;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;

public final class MediaCache {
    /** The most bytes the media cache keeps; the least recently used media go first. */
    private static final long MAX_BYTES = 100L * 1024 * 1024;

    /** Set by CacheSourceProvider under this class's lock. */
    public static CacheDataSource.Factory cacheDataSourceFactory;

    private static SimpleCache cache;

    private MediaCache() {
    }

    /** The process's media cache in the app's cache folder, opened on first use. */
    public static synchronized Cache getCache(Context context) {
        if (cache == null) {
            cache = new SimpleCache(new File(context.getCacheDir(), "media_cache"),
                    new LeastRecentlyUsedCacheEvictor(MAX_BYTES), new StandaloneDatabaseProvider(context));
        }
        return cache;
    }

    /** The network source the cache reads through (redirects between http and https allowed). */
    public static DataSource.Factory getUpstreamDataSourceFactory() {
        return new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
    }
}
