/*
 * Gives the rest of the app typed access to parts of the remote config. Most getters cast
 * repository to RemoteConfigManager and read one section of getConfig(), so they suspend and
 * return null while no config is loaded. Several getters are aliases that delegate to another
 * getter or read the same section. The load state comes from the manager's stateLiveData, exposed
 * as stateFlow. observeItems joins the two: it runs a loader once right away and again each time
 * LoadStateObserver sees a DefaultConfig state, and LiveDataLoader sends every result into one
 * shared MediatorLiveData.
 */
package app.remoteconfig

import androidx.lifecycle.MediatorLiveData
import app.cinema.FunctionDelegateObserver
import app.config.ConfigBase
import app.config.RefreshReason
import app.lifecycle2.MainThreadLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * repository must be a RemoteConfigManager at runtime, because every member that reaches it casts
 * to that type; any other ItemApi throws ClassCastException on first use.
 */
class ItemCache(internal val repository: ItemApi,
                val scope: CoroutineScope,
                ) : AppConfig {
    suspend fun getTitle() = (repository as RemoteConfigManager).getConfig()?.ads

    /** The ads section, as the splash flow reads its wait time. */
    suspend fun getAds() = getTitle()

    override suspend fun getSubtitle() = (repository as RemoteConfigManager).getConfig()?.analytics

    suspend fun getDescription() = (repository as RemoteConfigManager).getConfig()?.connectivityTest

    suspend fun getImageUrl() = (repository as RemoteConfigManager).getConfig()?.deviceInfo

    /**
     * This is a getter, not a stored field, so each read returns the manager's current
     * stateLiveData.
     */
    internal val stateFlow: MainThreadLiveData
        get() {
            return (repository as RemoteConfigManager).stateLiveData
        }

    override fun getStateFlow(): androidx.lifecycle.LiveData<Any?> = stateFlow

    /** The config's load states (NoneConfig, OptionalConfig, DefaultConfig), as the start-up's observers follow them. */
    @Suppress("UNCHECKED_CAST")
    fun networkInfo(): androidx.lifecycle.LiveData<app.config.ConfigBase> =
        stateFlow as androidx.lifecycle.LiveData<app.config.ConfigBase>

    suspend fun getThumbnailUrl() = (repository as RemoteConfigManager).getConfig()?.externalApps

    override suspend fun getAuthor() = (repository as RemoteConfigManager).getConfig()?.ixbeNia

    override suspend fun getCategory() = (repository as RemoteConfigManager).getConfig()?.general

    suspend fun getDate() = (repository as RemoteConfigManager).getConfig()?.nativeAppConfig

    suspend fun fetchDirect(): RemoteConfigResponse {
        return (repository as RemoteConfigManager).getLastResponse()
    }

    suspend fun getRating() = (repository as RemoteConfigManager).getConfig()?.serviceUrls

    override suspend fun getServiceUrls() = getRating()

    override suspend fun customAdNetworks() = getThumbnailUrl()

    override suspend fun getTimestamp(): Long? {
        return (repository as RemoteConfigManager).getConfig()?.timeStamp
    }

    override suspend fun getLink() = (repository as RemoteConfigManager).getConfig()?.user

    override suspend fun getUserSupportMetaData() = (repository as RemoteConfigManager).getConfig()?.userSupport

    /**
     * This does not suspend: it reads the manager's config property directly instead of calling
     * getConfig().
     */
    override fun remoteSettings() = app.config.RemoteSettings((repository as RemoteConfigManager).config)

    override fun requestRefresh(reason: RefreshReason) {
        (repository as RemoteConfigManager).refresh(reason)
    }

    /**
     * Reads the same userSupport section as getUserSupportMetaData.
     */
    suspend fun getBody() = (repository as RemoteConfigManager).getConfig()?.userSupport

    suspend fun getTags() = (repository as RemoteConfigManager).getConfig()?.videoGallery

    /** The video gallery section under the name that the gallery's availability check reads. */
    suspend fun getVideoGallery() = getTags()

    override suspend fun getUrl() = (repository as RemoteConfigManager).getConfig()?.hubConfig?.welcomeScreenConfig

    /** One value of the config ([select] of it), as live data that [observeItems] keeps current. */
    @Suppress("UNCHECKED_CAST")
    fun <T> liveValue(select: (app.config.ConfigRoot) -> T?): androidx.lifecycle.LiveData<T?> =
        observeItems { (it.repository as RemoteConfigManager).getConfig()?.let(select) } as androidx.lifecycle.LiveData<T?>
    /** observeItems typed by the loader's result, as the clip player observes its device settings. */
    @Suppress("UNCHECKED_CAST")
    fun <T> toLiveData(load: suspend (ItemCache) -> T): androidx.lifecycle.LiveData<T> =
        observeItems(load) as androidx.lifecycle.LiveData<T>

    /**
     * Each call makes a new mediator, flag and pair of loaders. The flag is shared, so only the
     * first load from either path is emitted unconditionally. Later results are set only when they
     * differ from the current value.
     */
    fun observeItems(load: suspend (ItemCache) -> Any?): MediatorLiveData<Any?> {
        val result: MediatorLiveData<Any?> = MediatorLiveData<Any?>()
        val dataChanged: Ref.BooleanRef = Ref.BooleanRef()
        // Starts as true so the first result is emitted even when it equals the mediator's initial
        // null value.
        dataChanged.element = true
        val states: MainThreadLiveData = stateFlow
        val observer = LoadStateObserver(this, load, dataChanged, result)
        result.addSource(states, FunctionDelegateObserver(observer, 11))
        val loader: LiveDataLoader = LiveDataLoader(load, this, dataChanged, result)
        // Loads once right away, without waiting for a state change; the launched job is not kept.
        scope.launch { loader.run() }
        return result
    }
}
