/*
 * Media3 DataSource.Factory that returns a new AssetDataSource over the same Context on every
 * call, with no transfer listener attached.
 */
package media.exo;

import android.content.Context;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.DataSource;

/** Creates [AssetDataSource] instances. */

public final class AssetDataSourceFactory implements DataSource.Factory {
    public final Context context;

   public AssetDataSourceFactory(Context context) {
        this.context = context;
    }

    @Override
    public final DataSource createDataSource() {
        return new AssetDataSource(this.context);
    }
}
