// Stand-in for JW Player's offline download-helper factory, which no registry serves: it keeps the
// renderers factory, the HTTP data source factory and the download manager (AndroidX Media3) that
// the player's offline downloads are prepared with.
package downloadhelper;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.offline.DownloadManager;

public final class DownloadHelperFactory {
    public final RenderersFactory renderersFactory;
    public final DataSource.Factory dataSourceFactory;
    public final DownloadManager downloadManager;

    public DownloadHelperFactory(RenderersFactory renderersFactory, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        this.renderersFactory = renderersFactory;
        this.dataSourceFactory = dataSourceFactory;
        this.downloadManager = downloadManager;
    }
}
