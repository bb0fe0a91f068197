package app.image

import ads.core.lifecycle.AdHost
import ads3.AdPreferences
import app.ads10.GameActivityBase
import app.helpers.AppHelper
import app.newscaps.DailyNewsCap as ImmutableMapBuilder
import app.promo.NewsCooldownObserver
import app.newscaps.SessionNewsCap as PromoPreferenceStore
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ixterio.promo.PromoNewsController
import ixterio.promo.PromoNewsManager
import java.util.concurrent.atomic.AtomicBoolean

class AutoNewsController(
    val activity: GameActivityBase,
    val lanviTec: LanviTecRegistration,
    ads: AdHost,
) {

    /**
     * SupervisorJob stops one failing promo coroutine from cancelling its siblings. Work runs on
     * background threads unless switched.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("PromoNewsScope"))

    val newsPolicy: AppHelper
    val listener: NewsPromoCallbacks
    val talbeVio: PromoNewsController

    var lastAutoNewsClosedSessionId: Long

    val newsOpen = AtomicBoolean(false)
    val skipAutoNews = AtomicBoolean(false)
    val autoNewsReady = AtomicBoolean(false)
    val talbeVioReady = AtomicBoolean(false)
    var lastAutoNewsClosedAt: Long = 0

    /** Whether a news item was interacted with since the last news close, which clears it. */
    val newsItemInteractedWith = AtomicBoolean(false)

    /** Manual news waiting on a selection; a news close drops them. */
    val pendingManualAfterSelection: MutableList<Any> = mutableListOf()

    var talbeVioCallback: GameActivityBase? = null

    /**
     * The flags under the names the main scene's state reads: a news is on screen (autoNewsReady, which a news
     * close clears), auto news is loaded and ready to show (newsOpen, which the auto news load sets and its show
     * clears), auto news is skipped.
     */
    val showing: AtomicBoolean get() = autoNewsReady
    val ready: AtomicBoolean get() = newsOpen
    val suppressed: AtomicBoolean get() = skipAutoNews

    /** The session of the last auto news close, as the session cap compares it. */
    val lastSessionId: Long get() = lastAutoNewsClosedSessionId

    /**
     * The news screen the game activity starts: the manual and auto news controller, which checks
     * the news with the ads once the network is there (only for users that see ads).
     */
    val adScreen: PromoNewsController get() = talbeVio

    /** The activity the news report back to, under the name the game activity sets it by. */
    var owner: GameActivityBase?
        get() = talbeVioCallback
        set(value) {
            talbeVioCallback = value
        }

    init {
        val preferences = AdPreferences.getLegacyPreferences(activity)
        newsPolicy = AppHelper(
            ImmutableMapBuilder(preferences),
            PromoPreferenceStore(preferences, this),
            NewsCooldownObserver(preferences, activity, this),
        )
        // The listener must exist before both managers, which take it as their callback.
        listener = NewsPromoCallbacks(this)
        val newsManager = PromoNewsManager(activity, listener, ads, scope)
        talbeVio = PromoNewsController(listener, newsManager, ads, scope, activity)
        // Defaults to 1 when no close has been stored yet.
        lastAutoNewsClosedSessionId = AdPreferences.getLegacyPreferences(activity)
            .getLong("lastAutoNewsClosedSessionId", 1)
    }

    /**
     * Writes under lastAutoNewsClosedTimestamp. It is called only after a non-neutral auto news
     * close.
     */
    fun saveLastAutoNewsShownTimestampToPrefs() {
        val currentTimeMillis = System.currentTimeMillis()
        AdPreferences.getLegacyPreferences(activity.applicationContext)
            .edit().putLong("lastAutoNewsClosedTimestamp", currentTimeMillis).apply()
    }
}
