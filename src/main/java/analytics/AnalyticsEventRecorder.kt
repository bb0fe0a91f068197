package analytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.analytics2.AnalyticsEvent
import app.api.AdServiceContract
import app.bridge.MultiActionLambda
import app.cinema.FunctionDelegateObserver
import app.config.model.AnalyticsConfig
import app.options.OptionsHolder
import app.preferences.Preferences
import app.remoteconfig.AppConfig
import app.remoteconfig.ItemCache
import app.services2.ComponentHolder
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent
import java.io.IOException
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The local tracker: it keeps the app's analytics events in the Room queue (FelisDatabase) that
 * AnalyticsEventRepository uploads. SingleServiceProvider creates and loads it; TrackerManager
 * hands it the queued events (EmitDispatcher kind 14).
 */
class AnalyticsEventRecorder : AdServiceContract, Preferences {
    /** The analytics section of the remote config as last observed (MultiActionLambda kind 26). */
    var config: AnalyticsConfig? = null

    /** One event at a time, in the order they were queued. */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val singleScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    private lateinit var context: Context
    internal val appConfig: AppConfig get() = ComponentHolder.config
    private val dao: EventDao by lazy { ComponentHolder.getInstance().felisDatabaseProvider.get().eventDao() }
    private val repository: AnalyticsEventRepository by lazy { ComponentHolder.getInstance().analyticsEventRepository }
    /** One upload at a time: a batch is read before its upload, so overlapping uploads sent the same events again. */
    private val uploadLock = Mutex()

    override fun load(obj: Any?) {
        context = (obj as Context).applicationContext
        // The config's analytics section is observed on the main thread for as long as the app runs.
        GlobalScope.launch(Dispatchers.Main) {
            (appConfig as ItemCache).observeItems { it.getSubtitle() }
                .observeForever(FunctionDelegateObserver(MultiActionLambda(this@AnalyticsEventRecorder, 26), 7))
        }
    }

    override fun isGroupActive(groupName: String): Boolean = runBlocking { isGroupMember(groupName) }

    suspend fun isGroupActiveBlocking(groupId: String): Boolean = isGroupMember(groupId)

    /** The local store takes no game-over call; the backend gets the game's events instead. */
    override fun notifyGameOver(opt: OptionsHolder) {
    }

    suspend fun storeEvent(event: AnalyticsEvent) {
        dao.insertWithOverflow(buildEvent(event), MAX_EVENTS)
        // Unbatched (as the config asks) or with an immediate event waiting, the queue goes out now; a
        // failed upload leaves it queued for the next one. (guess: when a batched queue goes out)
        if (config?.isEventsBatchingEnabled == false || repository.hasImmediateEvents()) {
            try { uploadLock.withLock { repository.fetchBatch(BATCH_LIMIT) } } catch (e: IOException) { }
        }
    }

    /** The queued row of [event], with the app version, session, network and time zone it happened in. */
    suspend fun buildEvent(event: AnalyticsEvent): O7AnalyticsEvent {
        val now = System.currentTimeMillis()
        return O7AnalyticsEvent(
            0,
            event.groupId,
            event.eventId,
            event.timeStamp,
            event.param1,
            event.param2,
            event.param3,
            event.param4,
            event.param5,
            event.data,
            config?.reportingId,
            event.elapsedTime,
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
            ComponentHolder.session.sessionId,
            event.sessionTime,
            if (isOnWifi()) 1 else 0,
            TimeZone.getDefault().getOffset(now) / 1000,
            null,
            event.immediate,
        )
    }

    /** Drops the oldest events beyond the queue's limit. */
    suspend fun trimOverflow() {
        val overflow = dao.count() - MAX_EVENTS
        if (overflow > 0) dao.deleteOverflow(overflow)
    }

    private fun isOnWifi(): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    private companion object {
        const val MAX_EVENTS = 500000
        /** The most events one upload sends. (guess) */
        const val BATCH_LIMIT = 100
    }
}
