/*
 * Listens to a media3 DownloadManager, registering itself in the constructor, and reacts to each
 * download state change by managing one SingleTickTimer. A download entering STATE_DOWNLOADING
 * gets a new timer with a Long.MAX_VALUE length and a 500 ms interval, started at once;
 * completion, queueing, stopping, failure, removal and restart cancel the current timer if there
 * is one. The other listener callbacks defer to the interface defaults.
 */
package download.timer;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.scheduler.Requirements;

import com.google.common.collect.ImmutableList;

public final class DownloadStateListener implements DownloadManager.Listener {

    static {
        ImmutableList.of(Download.STATE_DOWNLOADING, Download.STATE_STOPPED);
    }

    public final DataSource.Factory cacheDataSourceFactory;
    /**
     * Only the latest timer is kept: a second download entering STATE_DOWNLOADING replaces the
     * field, and the earlier timer can no longer be cancelled from here.
     */
    public SingleTickTimer timer;

    public DownloadStateListener(DefaultRenderersFactory defaultRenderersFactory, DataSource.Factory factory, DownloadManager downloadManager) {
        this.cacheDataSourceFactory = factory;
        downloadManager.addListener(this);
    }

    @Override
    public final void onDownloadChanged(DownloadManager downloadManager, Download download, Exception exc) {
        switch (download.state) {
            case Download.STATE_DOWNLOADING :
                // A fresh SingleTickTimer is created and started on every entry to this state,
                // with a 500 ms tick interval; its own onTick calls cancel.
                timer = new SingleTickTimer(Long.MAX_VALUE, 500);
                timer.start();
                break;
            case Download.STATE_COMPLETED : {
                String id = download.request.id;
                // Null until the first STATE_DOWNLOADING, so this check keeps cancel from being
                // called on null for a download never seen downloading.
                if (timer != null) {
                    timer.cancel();
                }
                break;
            }
            case Download.STATE_QUEUED :
            case Download.STATE_STOPPED :
            case Download.STATE_FAILED :
            case Download.STATE_REMOVING :
            case Download.STATE_RESTARTING :
                if (timer != null) {
                    timer.cancel();
                }
                break;
        }
    }

    @Override
    public final void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        // These callbacks do what the listener interface does by default.
        DownloadManager.Listener.super.onDownloadRemoved(downloadManager, download);
    }

    @Override
    public final void onDownloadsPausedChanged(DownloadManager downloadManager, boolean z) {
        DownloadManager.Listener.super.onDownloadsPausedChanged(downloadManager, z);
    }

    @Override
    public final void onIdle(DownloadManager downloadManager) {
        DownloadManager.Listener.super.onIdle(downloadManager);
    }

    @Override
    public final void onInitialized(DownloadManager downloadManager) {
        DownloadManager.Listener.super.onInitialized(downloadManager);
    }

    @Override
    public final void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements, int i) {
        DownloadManager.Listener.super.onRequirementsStateChanged(downloadManager, requirements, i);
    }

    @Override
    public final void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean z) {
        DownloadManager.Listener.super.onWaitingForRequirementsChanged(downloadManager, z);
    }
}
