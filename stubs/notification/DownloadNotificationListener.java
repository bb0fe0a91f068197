// Stand-in for JW Player's offline download notifier, which no registry serves: it listens to the
// player's download manager (AndroidX Media3) and posts a notification when a download completes or
// fails, with the download's own data as its text.
package notification;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

public final class DownloadNotificationListener implements DownloadManager.Listener {
    /** Ids of the terminal-state notifications start here and count up. */
    public static final int FIRST_NOTIFICATION_ID = 2;

    public final Context context;
    public final DownloadNotificationHelper notificationHelper;
    public int nextNotificationId = FIRST_NOTIFICATION_ID;

    public DownloadNotificationListener(Context context, DownloadNotificationHelper notificationHelper, DownloadManager downloadManager) {
        this.context = context.getApplicationContext();
        this.notificationHelper = notificationHelper;
        downloadManager.addListener(this);
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        Notification notification;
        String message = Util.fromUtf8Bytes(download.request.data);
        if (download.state == Download.STATE_COMPLETED) {
            notification = this.notificationHelper.buildDownloadCompletedNotification(this.context, android.R.drawable.stat_sys_download_done, null, message);
        } else if (download.state == Download.STATE_FAILED) {
            notification = this.notificationHelper.buildDownloadFailedNotification(this.context, android.R.drawable.stat_notify_error, null, message);
        } else {
            return;
        }
        try {
            NotificationManagerCompat.from(this.context).notify(this.nextNotificationId++, notification);
        } catch (SecurityException e) {
            // Notifications not permitted: the download's state is still in the index.
        }
    }
}
