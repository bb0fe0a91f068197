/*
 * Creates the player's notification channel and keeps the NotificationManager and BGAFactory for
 * later use. On API 26 and later the constructor builds a channel with id
 * NotificationBarController, name Player Notification and importance 2 (low). It passes the
 * channel through PipCompat and s0_2, then registers it. On older versions the channel field stays
 * null. PlaybackController posts and cancels notification 2005 through notificationManager and
 * builds the notification with the factory.
 */
package app.playback;

import app.compat.PipCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.bugsnag.android.s0_2;
import com.jwplayer.api.background.BGAFactory;

public final class NotificationChannelHelper {
    public NotificationChannel channel;
    public final BGAFactory factory;
    public final NotificationManager notificationManager;

    public NotificationChannelHelper(NotificationManager notificationManager, BGAFactory bgaFactory) {
        int importance;
        this.notificationManager = notificationManager;
        this.factory = bgaFactory;
        if (Build.VERSION.SDK_INT >= 26) {
            importance = 2;
            NotificationChannel newChannel = this.factory.getNotificationChannel("NotificationBarController", "Player Notification", importance);
            this.channel = newChannel;
            PipCompat.prepareChannel(this.channel);
            s0_2.v(this.channel);
            PipCompat.finishChannel(this.channel);
            this.notificationManager.createNotificationChannel(this.channel);
        }
    }
}
