package app.remoteconfig

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.compliance.scanner.EnvironmentInfo
import app.config.AnrWatchDog
import app.config.AnrWatchDogMode
import app.config.AntiAddictionUser
import app.config.AppSettings
import app.config.ClientSettings
import app.config.ConfigRoot
import app.config.ConfigTag
import app.config.ConnectivityTest
import app.config.DebugSettings
import app.config.DeviceInfo
import app.config.DeviceInfoMode
import app.config.DisplayObstruction
import app.config.DisplayObstructionsInfo
import app.config.ExternalApp
import app.config.HubConfig
import app.config.IconsConfig
import app.config.NativePrivacyPolicyBanner
import app.config.PrivacyPolicy
import app.config.PrivacyPolicyDetails
import app.config.RefreshReason
import app.config.ServiceDiscovery
import app.config.User
import app.config.UserSupport
import app.config.WelcomeScreenConfig
import app.config.WelcomeScreenIcon
import app.factory.ApplicationState
import app.lifecycle2.SuspendLock
import app.lifecycle2.TimedSuspend
import app.logging.createLogger
import app.network2.JsonParser
import app.network2.JsonParserImpl
import app.timing.ConfigMapper
import app.timing.mapProvidersRefreshInterval
import app.timing.parseTimeParts
import app.timing.toTimestamp
import app.uid.UidManager
import com.ixtenix.felis.core.config.RemoteConfigRepository
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.config.domain.AgeGroupType
import com.ixtenix.felis.core.config.domain.AntiAddiction
import com.ixtenix.felis.core.config.domain.AntiAddictionMode
import com.ixtenix.felis.core.config.domain.ConnectedApp
import com.ixtenix.felis.core.config.domain.GameTimeRule
import com.ixtenix.felis.core.config.domain.IxbeNiaConfig
import com.ixtenix.felis.core.config.domain.Interstitial
import com.ixtenix.felis.core.config.domain.LayoutSetting
import com.ixtenix.felis.core.config.domain.LayoutUnitType
import com.ixtenix.felis.core.config.domain.Offer
import com.ixtenix.felis.core.config.domain.PlayInterval
import com.ixtenix.felis.core.config.domain.PriorityPlan
import com.ixtenix.felis.core.config.domain.Rewarded
import com.ixtenix.felis.core.config.domain.Splash
import com.ixtenix.felis.core.config.dto.PopupSettings
import com.ixtenix.felis.core.config.dto.RemoteConfigData
import com.ixtenix.felis.core.config.dto.Transition
import app.connectivity2.ConnectivityMonitor
import app.connectivity2.ConnectivityObserver
import app.connectivity2.NetworkListener as OnNetworkAvailableListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RemoteConfigManager(
    private val applicationState: ApplicationState,
    private val network: NetworkClient,
    val metadata: AppMetadata,
    private val mapper: ConfigMapper,
    private val jsonParser: JsonParser,
    internal val connectivityObserver: ConnectivityObserver,
    private val cache: ConfigCache,
    private val uidRetriever: javax.inject.Provider<UidManager>,
    internal val environmentInfo: EnvironmentInfo,
    internal val serviceDiscovery: javax.inject.Provider<*>,
    internal val analytics: javax.inject.Provider<*>,
    private val scope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) : RemoteConfigRepository, DefaultLifecycleObserver, OnNetworkAvailableListener {

    private var cacheInitialized = false
    private var cacheJob: Job? = null
    private var cfgJsonString: String? = null
    /**
     * Set together with cfgJsonString only after a response parses and carries no uid override;
     * both stay null until then.
     */
    private var cfgNode: ConfigRoot? = null
    private val cacheLock = SuspendLock()

    override suspend fun getConfig(): ConfigRoot? {
        ensureCacheRead()
        return cfgNode
    }

    override suspend fun getRawConfig(): String? {
        ensureCacheRead()
        return cfgJsonString
    }

    override fun refresh(reason: RefreshReason) {
        scope.launch(mainDispatcher) {
            ensureCacheRead()
            // Marking the reason pending before the network call keeps it recorded when loading
            // returns null, parsing throws or a uid override ends this run. Only a fully applied
            // config reaches the call that clears it.
            saveRefreshReason(reason, true)
            val response = loadConfig() ?: return@launch
            val config = parseResponse(response)
            // With an override the parsed config is dropped, the stored values stay as they were,
            // and the reason stays pending while the forced refresh runs.
            if (handleUidOverride(config)) return@launch
            cfgNode = config
            cfgJsonString = response
            saveRefreshReason(reason, false)
            // A pending reason found here starts another full load in a new coroutine rather than
            // recursing inline.
            checkPendingRefresh()
        }
    }

    suspend fun ensureCacheRead() {
        // With no cache job this returns at once. Otherwise callers wait for the job, and the wait
        // is timed under "RemoteConfig".
        val job = cacheJob
        if (job != null) {
            TimedSuspend.measure(createLogger("RemoteConfig"), "init cache") {
                job.join()
            }
        }
    }

    internal suspend fun checkPendingRefresh() {
        withContext(defaultDispatcher) {
            cache.loadPendingRefreshReason()?.let { refresh(it) }
        }
    }

    /**
     * Applies a user id override sent by the backend and forces a new refresh.
     * Returns false when the config carries no override.
     */
    internal suspend fun handleUidOverride(config: ConfigRoot): Boolean {
        val uid = config.uidOverride ?: return false
        uidRetriever.get().overrideUid(uid)
        // refresh launches its own coroutine, so this returns before the forced load starts.
        refresh(RefreshReason.ForceRefresh)
        return true
    }

    private suspend fun loadConfig(): String? =
        withContext(defaultDispatcher) {
            network.loadConfig()
        }

    internal suspend fun saveRefreshReason(reason: RefreshReason, pending: Boolean) {
        withContext(defaultDispatcher) {
            cache.saveRefreshReason(reason, pending)
        }
    }

    /**
     * Throws IllegalStateException, carrying the raw response, when the parser returns null.
     * Inside refresh this ends the run before any stored state changes.
     */
    internal fun parseResponse(response: String): ConfigRoot {
        // The injected parser must be a JsonParserImpl; any other implementation fails this cast.
        val data = (jsonParser as JsonParserImpl).fromJson(RemoteConfigData::class.java, response)
            ?: throw IllegalStateException("Can't parse response from backend: $response")

        val timestamp = data.timestamp ?: 0L
        val externalApps = data.externalApps?.map { ExternalApp(it.name) } ?: emptyList()

        val serviceDiscoveryData = data.serviceDiscovery
        val serviceDiscoveryConfig = ServiceDiscovery(
            serviceDiscoveryData?.baseUrl,
            serviceDiscoveryData?.fallbackUrl,
            serviceDiscoveryData?.reportUrl,
            serviceDiscoveryData?.cdnUrl,
            serviceDiscoveryData?.version,
        )

        val userSupport = data.userSupport?.let { UserSupport(it.url, it.title, it.enabled) }

        val deviceInfoData = data.deviceInfo
        // DeviceInfo is built when any one of mode, obstructions or watchdog is present. The
        // absent parts default: mode to None, the others to null.
        val deviceInfo = if (deviceInfoData?.mode == null &&
            deviceInfoData?.displayObstructions == null &&
            deviceInfoData?.anrWatchDog == null
        ) {
            null
        } else {
            val obstructionsData = deviceInfoData?.displayObstructions
            // Obstructions are read only for PORTRAIT orientation; any other value drops the whole
            // block.
            val obstructionsInfo = if (obstructionsData != null && obstructionsData.orientation == "PORTRAIT") {
                // Entries whose rect is not exactly four space-separated integers are skipped. For
                // example, "0 0 1080 90" gives DisplayObstruction(0, 0, 1080, 90, enabled), while
                // "0 0 1080" or "0 0 a 90" is dropped.
                val obstructions = obstructionsData.obstructions.mapNotNull { obstruction ->
                    // "x y width height"
                    val parts = obstruction.rect.split(" ").takeIf { it.size == 4 }
                    if (parts != null) {
                        try {
                            DisplayObstruction(
                                parts[0].toInt(),
                                parts[1].toInt(),
                                parts[2].toInt(),
                                parts[3].toInt(),
                                obstruction.enabled,
                            )
                        } catch (e: NumberFormatException) {
                            null
                        }
                    } else {
                        null
                    }
                }
                // If every entry was dropped, the block counts as absent rather than as an empty
                // list.
                if (obstructions.isNotEmpty()) {
                    DisplayObstructionsInfo(obstructions, obstructionsData.enabled)
                } else {
                    null
                }
            } else {
                null
            }

            val mode = when (deviceInfoData?.mode) {
                "REMOTE" -> DeviceInfoMode.Remote
                "ALL" -> DeviceInfoMode.All
                "NONE" -> DeviceInfoMode.None
                "LOCAL" -> DeviceInfoMode.Local
                else -> DeviceInfoMode.None
            }

            val anrData = deviceInfoData?.anrWatchDog
            // An unknown mode code leaves the watchdog null even when a timeout is given.
            val anrMode = anrData?.let { anr -> AnrWatchDogMode.values().firstOrNull { it.code == anr.mode } }
            val anrWatchDog = if (anrData != null && anrMode != null) {
                // The timeout is floored at 4000 ms: 2500 becomes 4000, and 6000 is kept.
                AnrWatchDog(maxOf(4000L, anrData.timeout), anrMode, anrData.filters)
            } else {
                null
            }

            DeviceInfo(obstructionsInfo, mode, anrWatchDog)
        }

        val banner = data.nativePrivacyPolicyBanner?.let { NativePrivacyPolicyBanner(it.title, it.text, it.url) }
        val policyUrl = data.privacyPolicyUrl
        val termsUrl = data.termsOfServiceUrl
        val policyVersion = data.privacyPolicyVersion
        // Full policy details need both URL and version. With either missing only the terms URL is
        // kept, and with no terms URL the details are null.
        val policyDetails = if (policyUrl != null && policyVersion != null) {
            PrivacyPolicyDetails(policyVersion, policyUrl, termsUrl)
        } else if (termsUrl != null) {
            PrivacyPolicyDetails(null, null, termsUrl)
        } else {
            null
        }
        // The policy is null only when both the banner and the details are absent.
        val privacyPolicy = if (banner == null && policyDetails == null) {
            null
        } else {
            PrivacyPolicy(banner, policyDetails)
        }

        val appSettings = AppSettings(
            data.appName,
            data.appFlags ?: emptyList(),
            deviceInfoData?.enabled ?: true,
        )

        // The first popup whose type is Interstitial, in any letter case, takes precedence over
        // ad.interstitialConfig for each field it sets.
        val interstitialSettings: PopupSettings? = data.ext?.popups?.firstOrNull {
            it.type.equals("Interstitial", ignoreCase = true)
        }
        val ad = data.ad
        // Missing or unmappable intervals default to 120000.
        val providersRefreshInterval = mapProvidersRefreshInterval(ad?.providersRefreshInterval) ?: 120000L
        val interval = mapProvidersRefreshInterval(
            interstitialSettings?.interval ?: ad?.interstitialConfig?.interval
        ) ?: 120000L
        val maxCount = interstitialSettings?.maxCount ?: ad?.interstitialConfig?.maxCount ?: 0
        // A popup minDelay that is present but maps to null gives 0 and does not fall back to
        // delayRange. The range is read only when the popup has no value, and only if it holds
        // exactly two entries, first as min and last as max. maxDelay, startDelay and endDelay
        // follow the same rule; start and end read startRange.
        val minDelay: Long = interstitialSettings?.minDelay?.let { mapProvidersRefreshInterval(it) ?: 0L } ?: run {
            val range = ad?.interstitialConfig?.delayRange
            if (range != null && range.size == 2) mapProvidersRefreshInterval(range.first()) ?: 0L else 0L
        }
        val maxDelay: Long = interstitialSettings?.maxDelay?.let { mapProvidersRefreshInterval(it) ?: 0L } ?: run {
            val range = ad?.interstitialConfig?.delayRange
            if (range != null && range.size == 2) mapProvidersRefreshInterval(range.last()) ?: 0L else 0L
        }
        val startDelay: Long = interstitialSettings?.startDelay?.let { mapProvidersRefreshInterval(it) ?: 0L } ?: run {
            val range = ad?.interstitialConfig?.startRange
            if (range != null && range.size == 2) mapProvidersRefreshInterval(range.first()) ?: 0L else 0L
        }
        val endDelay: Long = interstitialSettings?.endDelay?.let { mapProvidersRefreshInterval(it) ?: 0L } ?: run {
            val range = ad?.interstitialConfig?.startRange
            if (range != null && range.size == 2) mapProvidersRefreshInterval(range.last()) ?: 0L else 0L
        }
        val transitions = (interstitialSettings?.transitions ?: ad?.interstitialConfig?.transitions)
            ?.map { transition: Transition ->
                com.ixtenix.felis.core.config.domain.Transition(transition.from, transition.to)
            } ?: emptyList()
        val interstitial = Interstitial(
            providersRefreshInterval,
            interval,
            minDelay,
            maxDelay,
            startDelay,
            endDelay,
            maxCount,
            transitions,
        )
        val rewarded = Rewarded(mapProvidersRefreshInterval(ad?.rewardedInterval) ?: 120000L)
        // Unlike the other intervals, the splash interval has no default and may be null.
        val splash = Splash(mapProvidersRefreshInterval(ad?.splashInterval))
        val ads = Ads(ad?.provider, interstitial, rewarded, splash)

        val clientSettings = ClientSettings(data.reportingId, data.reportingEnabled ?: false)

        val userData = data.user
        // Privacy configuration defaults to enabled, while the user and restricted flags default
        // to false.
        val user = User(
            userData?.enabled ?: false,
            data.restricted ?: false,
            userData?.segment,
            data.privacyConfiguration?.enabled ?: true,
            userData?.antiAddiction?.let { AntiAddictionUser(it.id, it.ageGroup) },
        )

        val configTag = ConfigTag(data.tag)
        // The grid is on only when explicitly true; a missing block counts as off.
        val debugSettings = DebugSettings(data.debugLabel, data.debugGridConfig?.enabled == true)
        val connectivityTest = data.connectivityTest?.let { ConnectivityTest(it.urls) }

        val antiAddiction = data.antiAddiction?.let { antiAddictionData ->
            val ageGroupTypes = antiAddictionData.ageGroupTypes.map {
                AgeGroupType(it.type, it.minAge, it.maxAge)
            }
            val modes = antiAddictionData.modes?.map { mode ->
                val rules = mode.gameTimeRules.map { rule ->
                    val intervals = rule.playIntervals.map { playInterval ->
                        PlayInterval(
                            toTimestamp(parseTimeParts(playInterval.start), rule.date),
                            toTimestamp(parseTimeParts(playInterval.end), rule.date),
                        )
                    }
                    GameTimeRule(rule.date, rule.maxPlayTime, intervals)
                }
                AntiAddictionMode(mode.name, mode.dailyLimit, mode.monthlyLimit, mode.priority, rules)
            } ?: emptyList()
            AntiAddiction(ageGroupTypes, modes)
        }

        val promo = data.promo
        val ixbeNiaConfig = promo?.let { promoData ->
            val ixbeNia = promoData.ixbeNia
            val offers = ixbeNia.offers?.map { offer ->
                Offer(
                    offer.id,
                    offer.packageName,
                    offer.title ?: "",
                    offer.description,
                    offer.iconUrl,
                    offer.imageUrl,
                    offer.clickUrl,
                    offer.rating,
                    offer.videoUrl,
                    offer.buttonText,
                    offer.category,
                    offer.impressionUrl,
                    offer.campaign,
                    offer.creative,
                )
            } ?: emptyList()
            val connectedApps = ixbeNia.connectedApps?.map { app ->
                ConnectedApp(app.id, app.packageName, app.iconUrl, app.installed)
            } ?: emptyList()
            val layouts = ixbeNia.layouts?.map { layout ->
                LayoutSetting(
                    LayoutUnitType.valueOf(layout.unitType),
                    layout.priorityPlans.map { PriorityPlan.valueOf(it) },
                    layout.limit,
                )
            } ?: emptyList()
            IxbeNiaConfig(
                ixbeNia.enabled,
                ixbeNia.showOffers ?: false,
                ixbeNia.showApps ?: false,
                offers,
                connectedApps,
                layouts,
                ixbeNia.autoOpen ?: false,
                ixbeNia.badgeCount ?: 0,
                ixbeNia.maxOffers,
                ixbeNia.title,
                ixbeNia.columns,
                ixbeNia.rows,
                ixbeNia.debug ?: false,
            )
        }

        // A promo block always yields a HubConfig, whose welcome screen is null when the hub has
        // none.
        val hubConfig = if (promo != null) {
            val welcomeScreen = promo.hub?.welcomeScreen
            val welcomeScreenConfig = if (welcomeScreen != null) {
                val icons = welcomeScreen.icons?.map { icon ->
                    WelcomeScreenIcon(icon.id, icon.title, icon.iconUrl, icon.url, icon.subtitle, icon.packageName)
                } ?: emptyList()
                WelcomeScreenConfig(welcomeScreen.enabled, icons)
            } else {
                null
            }
            HubConfig(welcomeScreenConfig)
        } else {
            null
        }

        val iconsConfig = data.config7?.let {
            val icons = it.icons
            // Icons are disabled when the config7 block has no icons entry.
            IconsConfig(icons?.enabled ?: false, icons?.url)
        }

        return ConfigRoot(
            timestamp,
            data.uidOverride,
            externalApps,
            serviceDiscoveryConfig,
            userSupport,
            deviceInfo,
            privacyPolicy,
            appSettings,
            ads,
            clientSettings,
            user,
            configTag,
            debugSettings,
            connectivityTest,
            antiAddiction,
            ixbeNiaConfig,
            hubConfig,
            iconsConfig,
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        (connectivityObserver as ConnectivityMonitor).addListener(this)
        refresh()
    }

    override fun onPause(owner: LifecycleOwner) {
        (connectivityObserver as ConnectivityMonitor).removeListener(this)
    }

    override fun onNetworkAvailable() {
        // Each time the network becomes available while registered, a new refresh is launched.
        refresh()
    }
}
