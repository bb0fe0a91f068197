package app.remoteconfig

import app.config.Analytics
import app.config.ExternalApp
import app.config.General
import app.config.RefreshReason
import app.config.ServiceUrls
import app.config.UserInfo
import app.config.UserSupport
import app.config.WelcomeScreenConfig
import com.ixtenix.felis.core.config.domain.IxbeNiaConfig

/**
 * The app's remote config as the parts read it. ItemCache implements it over RemoteConfigManager;
 * each getter returns null until a config has been loaded or read from the cache.
 */
interface AppConfig {
    companion object {
        /** The app's remote config, the component's (the sharing overlay reads its settings by it). */
        fun getInstance(): AppConfig = app.services2.ComponentHolder.config
    }

    /** The analytics section: event batching, active event groups, reporting id. */
    suspend fun getSubtitle(): Analytics?

    /** The promo hub's IxbeNia offers and connected apps. */
    suspend fun getAuthor(): IxbeNiaConfig?

    /** The general section: the client's country code and whether this is a first install. */
    suspend fun getCategory(): General?

    /** The user section: paying user, country code, anti-addiction data. */
    suspend fun getLink(): UserInfo?

    /** The server time of the loaded config. */
    suspend fun getTimestamp(): Long?

    /** The hub's welcome screen. */
    suspend fun getUrl(): WelcomeScreenConfig?

    /** The user support section: the contact form's address. */
    suspend fun getUserSupportMetaData(): UserSupport?

    /** The service URLs section: the ad, bidding and analytics endpoints. */
    suspend fun getServiceUrls(): ServiceUrls?

    /** The service URLs under the name the ads' bidding and config steps read. */
    suspend fun rating(): ServiceUrls? = getServiceUrls()

    /** The apps the config lists, whose installed state the config request reports. */
    suspend fun customAdNetworks(): List<ExternalApp>?

    /** Fetches the config again from the backend. */
    fun requestRefresh(reason: RefreshReason)

    /** The config's load state, which the paid-user state follows. */
    fun getStateFlow(): androidx.lifecycle.LiveData<Any?>

    /** Whether the settings screen offers the data request: the config holds the user support section. */
    suspend fun isDataRequestAvailable(): Boolean = getUserSupportMetaData() != null

    /** The loaded config's settings without suspending; ItemCache reads its manager's current config. */
    fun remoteSettings(): app.config.RemoteSettings = app.config.RemoteSettings(null)
}
