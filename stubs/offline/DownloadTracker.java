// Stand-in for JW Player's offline download tracker, which no registry serves: the downloads the
// player's download manager (AndroidX Media3) holds, by the id of their request, which is the
// media id the player looks them up by.
package offline;

import android.util.Log;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadManager;

import java.io.IOException;
import java.util.HashMap;

public final class DownloadTracker {
    private static final String TAG = "DownloadTracker";

    public final DownloadManager downloadManager;
    public final HashMap<String, Download> downloads = new HashMap<>();

    public DownloadTracker(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /** Reads the download index again; a failed read leaves the downloads read so far. */
    public void loadDownloads() {
        this.downloads.clear();
        try (DownloadCursor cursor = this.downloadManager.getDownloadIndex().getDownloads()) {
            while (cursor.moveToNext()) {
                Download download = cursor.getDownload();
                this.downloads.put(download.request.id, download);
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed to query downloads", e);
        }
    }
}
