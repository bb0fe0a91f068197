/*
 * Loads a stored notification's JSON text and parses it into NotificationData. When the app is
 * below STARTED, it builds and posts a system notification that opens the launch activity. The
 * channel depends on whether sound is wanted and is created on first use. A parsed notification is
 * sent to analytics whether or not it was posted. A parse failure is reported as a non-fatal error
 * only when SDK_INT is 35.
 */
package app.notification2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsEvent
import app.network2.JsonParser
import app.notification.NotificationLifecycleObserver
import app.notification.NotificationStorage
import app.notification.NotificationTextLoader
import app.reporting.FailureReport
import com.ixtenix.felis.core.notifications.NotificationData
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.util.Locale

internal class ShowNotificationJob(
    private val launcher: NotificationStorage,
    private val notificationId: Int?,
    private val dataStore: JsonParser,
    private val notifier: NotificationLifecycleObserver
) {
    /**
     * Capitalises the first character to give the channel's display name, so "reminder" becomes
     * "Reminder".
     */
    private fun LazyClauses(lang: String) = lang.replaceFirstChar { it.titlecase(Locale.ROOT) }


    suspend operator fun invoke(retval: CoroutineScope) {
        val notificationText = withContext(launcher.storageDispatcher) {
            // notificationId must be non-null here or this throws. A null text returns with no
            // notification and no analytics.
            NotificationTextLoader(launcher, notificationId!!, null).invokeSuspend(Unit) as String?
        } ?: return
        // Parse errors are kept as a failure instead of thrown, and a null parse result does
        // nothing.
        val content: Result<NotificationData?> = try {
            Result.success<NotificationData?>(dataStore.fromJson(NotificationData::class.java, notificationText))
        } catch (t: Throwable) {
            Result.failure(t)
        }
        content.getOrNull()?.let { data ->
            // The notification is only posted while the app is not in the foreground
            if (!notifier.applicationState.currentLifecycle().currentState.isAtLeast(Lifecycle.State.STARTED)) {
                val context = notifier.context
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // An empty or missing title falls back to a string resource.
                val title = data.title?.takeIf { it.isNotEmpty() } ?: context.getString(2132017303)
                val soundUri = if (data.playSound) {
                    Uri.parse("android.resource://" + context.packageName + "/raw/tf_notification")
                } else {
                    null
                }
                val color = ContextCompat.getColor(context, 2131100162)
                // The launch intent carries the notification id and the current time, so the
                // launched app can tell it was opened from here.
                val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    setPackage(context.packageName)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("altId", data.id)
                    putExtra("appLaunchedViaNotification", System.currentTimeMillis())
                }
                val contentIntent = PendingIntent.getActivity(
                    context,
                    (System.currentTimeMillis() and 0xfffffffL).toInt(),
                    launchIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // Sound and silent notifications use separate channels, because a channel's sound
                // is fixed once created.
                val channelId = if (soundUri != null) "default" else "reminder"
                val sdkInt = Build.VERSION.SDK_INT
                // The channel is only created when missing on API 26 or later, so an existing
                // channel keeps its first settings.
                if (sdkInt >= 26 && manager.getNotificationChannel(channelId) == null) {
                    val channel = NotificationChannel(
                        channelId,
                        LazyClauses(channelId),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    channel.setSound(
                        soundUri,
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build()
                    )
                    manager.createNotificationChannel(channel)
                }
                val text = data.text
                // Custom layout is only used below Android 12 and when enabled by resources
                val views = if (sdkInt < 31 && context.resources.getBoolean(2131034136)) {
                    // The custom layout shows the same title and text as the standard fields.
                    RemoteViews(context.packageName, 2131624296).apply {
                        setTextViewText(2131428576, title)
                        setTextViewText(2131428575, text)
                    }
                } else {
                    null
                }
                val builder = NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(2131231446)
                    .setColor(color)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(contentIntent)
                    .setSound(soundUri)
                    .apply {
                        if (views != null) {
                            setCustomContentView(views)
                        }
                    }
                // The fixed id makes each new notification replace a previous one that is still
                // shown.
                manager.notify(1232, builder.build())
            }
            // This runs even when the app was in the foreground and nothing was posted.
            notifier.analytics.sendEvent(AnalyticsEvent("notification", "send", param1 = data.id))
        }
        content.exceptionOrNull()?.let { error ->
            if (Build.VERSION.SDK_INT == 35) {
                FelisErrorReporting.reportNonFatalError(FailureReport(notificationText, error))
            }
        }
    }
}
