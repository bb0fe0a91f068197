// Stand-in for JW Player's offline download helper, which no registry serves: the HTTP data source
// factory, the database and the download cache that the player's offline downloads use (AndroidX
// Media3), each made once per process.
package offline;

import android.content.Context;

import androidx.media3.database.DatabaseProvider;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;

public final class DownloadUtil {
    /** The folder, under the app's files folder, that downloaded media is kept in. */
    public static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    private static DataSource.Factory httpDataSourceFactory;
    private static DatabaseProvider databaseProvider;
    private static Cache downloadCache;

    private DownloadUtil() {
    }

    public static synchronized DataSource.Factory getHttpDataSourceFactory() {
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        }
        return httpDataSourceFactory;
    }

    public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(context.getApplicationContext());
        }
        return databaseProvider;
    }

    /** Downloads are never evicted: they stay until removed. */
    public static synchronized Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            File directory = context.getApplicationContext().getExternalFilesDir(null);
            if (directory == null) {
                directory = context.getApplicationContext().getFilesDir();
            }
            downloadCache = new SimpleCache(new File(directory, DOWNLOAD_CONTENT_DIRECTORY), new NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return downloadCache;
    }
}
