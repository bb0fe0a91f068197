package coroutine

import android.content.SharedPreferences
import app.ads9.GameIconObserver
import app.compliance.scanner.ComplianceHook
import app.network2.JsonParser
import app.polling.PollingObserver
import app.remoteconfig.AppConfig
import app.session2.SessionProvider
import app.welcomescreen.SessionStartType
import com.ixtenix.felis.lanvitec.welcomescreen.analytics.data.IconData
import deps.Provider
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher

class WelcomeScreenRepository(
    val config: AppConfig,
    val session: SessionProvider,
    val installedAppsProvider: ComplianceHook,
    val sharedPreferences: Provider<SharedPreferences>,
    val storageDispatcher: CoroutineDispatcher,
    val welcomeScreenIconsDownloader: GameIconObserver,
    val welcomeScreenTimer: PollingObserver,
    val jsonParser: JsonParser,
) {
    var iconCache: SessionStartType? = null
    val iconListType = Types.newParameterizedType(List::class.java, IconData::class.java)

    /** The timer, start type, icon list type and JSON parser under the names the welcome screen's exit reads. */
    val timer get() = welcomeScreenTimer
    val sessionStartType get() = iconCache
    val listOfIconDataType get() = iconListType
    val jsonConverter get() = jsonParser

    /**
     * Defaults to false when the key is absent.
     */
    fun shouldShowWSMultipleTimesPerSession(): Boolean =
        sharedPreferences.get().getBoolean(
            "LanviTec.ShowWSMultipleTimesPerSession",
            false,
        )

    /**
     * False when the config is null. Otherwise this returns its useStoreOverlay flag.
     */
    suspend fun shouldShowWelcomeScreen(): Boolean {
        val asdf = config.getUrl()
        var asd = false
        if (asdf != null) {
            asd = asdf.useStoreOverlay
        }
        return asd
    }

    /**
     * A missing key reads as 0L, which matches only a session id of 0.
     */
    fun wasShownThisSession() =
        sharedPreferences.get().getLong(
            "LanviTec.WelcomeScreenLastShownSessionId",
            0L,
        ) == session.sessionId

    /** Shown already: this session showed it, and it may show only once a session. */
    fun isWelcomeScreenShown(): Boolean = wasShownThisSession() && !shouldShowWSMultipleTimesPerSession()

    /** The configured icons left once installed apps are dropped; read on the storage dispatcher. */
    suspend fun getInstalledIcons(): List<app.config.WelcomeScreenIcon> =
        kotlinx.coroutines.withContext(storageDispatcher) { InstalledIconsFilter(this@WelcomeScreenRepository).invoke() }

    /** Records that this session showed the welcome screen. */
    fun saveSessionStart() {
        sharedPreferences.get().edit().putLong("LanviTec.WelcomeScreenLastShownSessionId", session.sessionId).apply()
    }

    /** After the welcome screen closed: the session check stores this session's id if it is not stored yet. */
    suspend fun saveSessionEnd() = WelcomeSessionCheck(this).invoke()
}
