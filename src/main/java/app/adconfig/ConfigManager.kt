/*
 * Decides when the stored ad configuration must be refreshed and drives a repeating loop that
 * enqueues ConfigUpdateWorker runs. onStart works out the first delay from shouldUpdateConfig and
 * the stored last-update time, then schedulePeriodic waits, enqueues work and reschedules itself
 * every periodMillis until onStop cancels it. parseConfig saves a fetched config and writes the
 * version, country code, paid flag and timestamp to SharedPreferences. shouldUpdateConfig later
 * compares the current state against exactly these keys.
 */
package app.adconfig

import i9.AdSettings
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkManager
import app.services2.ComponentHolder
import com.ixtenix.inventory.navidad.o7.work.ConfigUpdateWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.fetchSource
import java.io.InputStream
import java.util.Calendar
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Configuration manager that keeps track of when the inventory configuration has to be updated
 * and schedules the config update work.
 *
 * @param ctx         Android context
 * @param persistenceService Source of the stored inventory configuration.
 * @param settings Holds the user's paid status.
 */
class ConfigManager(
    private val ctx: Context,
    val persistenceService: AdConfigManager,
    private val settings: AdSettings,
    val scope: CoroutineScope,
) : DefaultLifecycleObserver {
    /**
     * Lazy, so SharedPreferences is opened on first use rather than at construction; every stamp
     * that shouldUpdateConfig reads lives here.
     */
    val preferences by lazy {
        ctx.getSharedPreferences("navidad_config", Context.MODE_PRIVATE)
    }

    /**
     * Holds a Duration handed to the worker as its retry interval; it is 60 s until fetchConfig
     * copies configRetryInterval from the stored config.
     */
    private var syncIntervalMillis: Duration = 60.seconds
    /**
     * Refresh period used both for staleness checks and as the gap between loop cycles; it is 1 h
     * until fetchConfig replaces it.
     */
    private var periodMillis: Duration = 1.hours

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var trackingJob: Job? = null

    /**
     * Runs the session observer on the main dispatcher as soon as the manager is built.
     */
    init {
        scope.launch(Dispatchers.Main) {
            SessionObserverTask(this@ConfigManager).run()
        }
    }

    /**
     * With immediate, one update is enqueued now and no loop is started; otherwise the loop starts
     * after delay, which defaults to zero.
     */
    fun start(
        immediate: Boolean = false,
        delay: Duration = Duration.ZERO,
    ) {
        if (immediate)
            ConfigUpdateWorker.enqueueConfigUpdate(
                WorkManager.getInstance(ctx),
                syncIntervalMillis,
            )
        else
            schedulePeriodic(delay)
    }

    /** One config update now, through the update worker, as a settings change asks for it. */
    fun update() = start(immediate = true)

    /**
     * Counts as a change only when a code has been stored before, so a first run with an empty
     * stored code returns false.
     */
    suspend fun isCountryCodeChanged(): Boolean {
        return preferences.getString("country_code", "").let { countryCode ->
            countryCode.isNullOrEmpty() == false &&
                    persistenceService.readEnvironmentValue() != preferences.getString("country_code", "")
        }
    }

    /**
     * True if any of these holds: a stored, non-empty version differs from "7.3.5"; the country
     * changed; a stored timestamp is older than periodMillis; or the paid flag differs from the
     * stored one. For example, with last_config_update at 10:00 and a 1 h period, the check turns
     * true after 11:00, but it never fires while the timestamp is still 0.
     */
    suspend fun shouldUpdateConfig(): Boolean =
        preferences.getString("version", "")
            .let {
                !it.isNullOrEmpty() && "7.3.5" != preferences.getString("version", "")
            } || isCountryCodeChanged() || (
                preferences.getLong("last_config_update", 0) != 0L &&
                    preferences.getLong("last_config_update", 0) +
                    periodMillis.inWholeMilliseconds < Calendar.getInstance().timeInMillis
            ) || settings.paidUser != preferences.getBoolean("paid_user", false)

    /**
     * Reads the intervals from the stored config, so it gives new values only after SaveAdConfig
     * has written one; a null anywhere in the chain keeps the current value.
     */
    suspend fun fetchConfig() {
        persistenceService.pollConfig()
            ?.navidadConfig
            ?.configRefreshInterval
            ?.let { periodMillis = it }
        persistenceService.pollConfig()
            ?.navidadConfig
            ?.configRetryInterval
            ?.let { syncIntervalMillis = it }
    }

    /**
     * Saving runs on IO before fetchConfig, so the intervals come from the config that was just
     * stored.
     */
    suspend fun parseConfig(stream: InputStream) {
        withContext(Dispatchers.IO) {
            SaveAdConfig(stream, persistenceService)()
        }

        fetchConfig()

        if ("7.3.5" != preferences.getString("version", ""))
            preferences.edit {
                putString("version", "7.3.5")
            }

        persistenceService.readEnvironmentValue().let {
            if (it != preferences.getString("country_code", ""))
                preferences.edit {
                    putString("country_code", it)
                }
        }

        if (settings.paidUser != preferences.getBoolean("paid_user", false))
            preferences.edit {
                putBoolean("paid_user", settings.paidUser)
            }

        // Always stamped last, so the staleness check restarts from the moment of this parse.
        preferences.edit {
            putLong("last_config_update", Calendar.getInstance().timeInMillis)
        }
    }

    /**
     * Cancelling first keeps only one loop pending. Each cycle waits, enqueues one update, then
     * calls itself with periodMillis, which replaces trackingJob with the next cycle launched in
     * scope.
     */
    private fun schedulePeriodic(duration: Duration) {
        trackingJob?.cancel()
        trackingJob = scope.launch {
            delay(duration)

            ConfigUpdateWorker.enqueueConfigUpdate(
                WorkManager.getInstance(ctx),
                syncIntervalMillis,
            )

            schedulePeriodic(
                periodMillis,
            )
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        scope.launch {
            ComponentHolder.appConfig.fetchSource()

            // Example: with a 1 h period and a last update 20 min ago, the delay is 40 min. If the
            // update was 2 h ago, or the timestamp is 0, the difference turns negative and the
            // delay falls back to zero. abs makes a timestamp that lies in the future count as
            // elapsed time.
            val delayDuration = if (shouldUpdateConfig())
                Duration.ZERO
            else
                (
                    periodMillis - abs(
                        Calendar
                            .getInstance()
                            .timeInMillis - preferences.getLong("last_config_update", 0)
                        ).milliseconds
                    ).takeIf {
                    it.isPositive()
                } ?: Duration.ZERO

            schedulePeriodic(delayDuration)
        }
    }

    /**
     * Stops both the pending loop cycle and any enqueued WorkManager work carrying this tag.
     */
    override fun onStop(owner: LifecycleOwner) {
        trackingJob?.cancel()
        WorkManager.getInstance(ctx)
            .cancelAllWorkByTag("NAVIDAD_CONFIG_UNIQUE")
    }
}
