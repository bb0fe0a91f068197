/*
 * Manages the app's remote config: it reads a stored copy at startup, refreshes it from the
 * backend on each resume and whenever the network comes back, and turns backend JSON into a
 * ConfigRoot. startInitLoadingTask must be called first, because the cache job it stores in
 * cacheHandle is what getConfig, getRawConfig and refresh wait on before they read or fetch.
 * Refreshes are launched on the main dispatcher, while parsing and the refresh checks run on the
 * default dispatcher through helper tasks that share this manager's fields. parseResponse holds
 * most of the logic: it fills in defaults for every optional block and drops malformed entries
 * instead of failing the whole config.
 */
package app.remoteconfig

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.compliance.scanner.EnvironmentInfo
import app.config.AnrWatchDog
import app.config.AnrWatchDogMode
import app.config.AntiAddictionUser
import app.config.Analytics
import app.config.AppUpdateBanner
import app.config.ChangeableIcons
import app.config.ConfigRoot
import app.config.ConnectivityTest
import app.config.DebugInfo
import app.config.DeviceInfo
import app.config.DeviceInfoMode
import app.config.DisplayObstructions
import app.config.ExternalApp
import app.config.General
import app.config.HubConfig
import app.config.NativeAppConfig
import app.config.ObstructionArea
import app.config.PrivacyPolicyBanner
import app.config.RefreshReason
import app.config.ServiceUrls
import app.config.UserInfo
import app.config.UserSupport
import app.config.VideoGallery
import app.config.WelcomeScreenConfig
import app.config.WelcomeScreenIcon
import app.factory.ApplicationState
import app.lifecycle2.MainThreadLiveData
import app.lifecycle2.SuspendLock
import app.lifecycle2.TimedSuspend
import app.network2.JsonParser
import app.network2.JsonParserImpl
import app.timing.ConfigMapper
import app.timing.mapProvidersRefreshInterval
import app.timing.parseTimeParts
import app.timing.toTimestamp
import app.discovery.AppBaseUrlStore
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
import org.slf4j.LoggerFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class RemoteConfigManager(
    private val applicationState: ApplicationState,
    internal val fetcher: NetworkClient,
    @JvmField val metadata: AppMetadata,
    private val mapper: ConfigMapper,
    private val jsonParser: JsonParser,
    internal val connectivityObserver: ConnectivityObserver,
    internal val configCache: ConfigCache,
    private val uidRetriever: javax.inject.Provider<UidManager>,
    internal val environmentInfo: EnvironmentInfo,
    internal val serviceDiscovery: javax.inject.Provider<AppBaseUrlStore>,
    internal val analytics: javax.inject.Provider<*>,
    private val scope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) : RemoteConfigRepository, DefaultLifecycleObserver, OnNetworkAvailableListener {

    private var cacheInitialized = false
    /**
     * Job of the startup cache read. It stays null until startInitLoadingTask runs, and in that
     * case ensureCacheRead returns at once without waiting.
     */
    internal var cacheHandle: Job? = null
    /**
     * Raw response text that getRawConfig hands out once the startup read has finished.
     */
    internal var lastResponse: String? = null
    /**
     * Parsed config that getConfig returns. It can still be null after the wait if nothing has
     * been loaded.
     */
    internal var config: ConfigRoot? = null
    private val cacheLock = SuspendLock()

    /** The load state: NoneConfig while loading, then DefaultConfig when loaded or OptionalConfig when it failed. */
    internal val mutex = MainThreadLiveData()
    /**
     * Alias for the same MainThreadLiveData object as mutex, so observers of either name see the
     * same states.
     */
    internal val stateLiveData get() = mutex

    /** Set while a load runs, so that a refresh asked for meanwhile only records its reason. */
    internal var pendingRefresh = false

    /**
     * Waits for the startup cache read first, so callers never see a config that the cache is
     * about to replace.
     */
    override suspend fun getConfig(): ConfigRoot? {
        ensureCacheRead()
        return config
    }

    override suspend fun getRawConfig(): String? {
        ensureCacheRead()
        return lastResponse
    }

    suspend fun getLastResponse(): RemoteConfigResponse = getRawConfig()

    /**
     * Reads the stored config (getConfig and refresh wait for it), then follows the app's
     * lifecycle: each resume refreshes it.
     */
    fun startInitLoadingTask() {
        // launch returns its Job synchronously, so cacheHandle is set before the observer is added
        // on the next line. The refresh that the first onResume triggers therefore always finds
        // the job to wait on.
        cacheHandle = scope.launch(defaultDispatcher) { ConfigFetchTask(this@RemoteConfigManager).run() }
        scope.launch(mainDispatcher) { applicationState.currentLifecycle().addObserver(this@RemoteConfigManager) }
    }

    /**
     * A null reason is passed through unchanged to ConfigRefreshJob.
     */
    override fun refresh(reason: RefreshReason?) {
        scope.launch(mainDispatcher) {
            // Keeps a refresh from starting before the stored config has been read, even when
            // onResume fires first.
            ensureCacheRead()
            ConfigRefreshJob(this@RemoteConfigManager, reason).run()
        }
    }

    /**
     * Joins the cache job through TimedSuspend.PENDING.runTimed under the "RemoteConfig" logger
     * with the label "init cache". Once the job has completed, join returns immediately, so
     * repeated calls cost little.
     */
    suspend fun ensureCacheRead() {
        val job = cacheHandle
        if (job != null) {
            TimedSuspend.PENDING.runTimed(LoggerFactory.getLogger("RemoteConfig"), "init cache") {
                job.join()
            }
        }
    }

    /**
     * Runs RemoteConfigRefresher on the default dispatcher and suspends the caller until it
     * finishes.
     */
    internal suspend fun checkPendingRefresh() {
        withContext(defaultDispatcher) {
            RemoteConfigRefresher(this@RemoteConfigManager).run()
        }
    }

    /**
     * Applies a user id override sent by the backend and forces a new refresh.
     * Returns false when the config carries no override.
     */
    internal suspend fun handleUidOverride(config: ConfigRoot): Boolean {
        // A missing generatedUid leaves the current user id untouched.
        val uid = config.generatedUid ?: return false
        uidRetriever.get().updateUid(uid)
        // refresh only launches the new load, so this returns true before the forced refresh has
        // run.
        refresh(RefreshReason.ForceRefresh)
        return true
    }

    /** Fetches, parses and stores the config; false when the fetch or the parse failed. */
    internal suspend fun loadConfig(): Boolean = ConfigLoadTask(this).run()

    /**
     * Runs UserListUpdateAction on the default dispatcher with the given reason and pending flag.
     */
    internal suspend fun saveRefreshReason(reason: RefreshReason?, pending: Boolean) {
        @Suppress("UNCHECKED_CAST")
        withContext(defaultDispatcher, UserListUpdateAction(this, reason, pending, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Throws IllegalStateException when the parser yields null, and the message carries the whole
     * response text. The injected parser must be a JsonParserImpl, because the code casts it to
     * that type.
     */
    internal fun parseResponse(response: String): ConfigRoot {
        val data = (jsonParser as JsonParserImpl).fromJson(RemoteConfigData::class.java, response)
            ?: throw IllegalStateException("Can't parse response from backend: $response")

        // A missing gts gives a timestamp of 0.
        val timestamp = data.gts ?: 0L
        // Only the id of each external app is kept.
        val externalApps = data.externalApps?.map { ExternalApp(it.id) } ?: emptyList()

        val serviceDiscoveryData = data.serviceDiscovery
        // Always built, even without a serviceDiscovery block, and in that case every URL list is
        // null.
        val serviceDiscoveryConfig = ServiceUrls(
            serviceDiscoveryData?.baseUrls,
            serviceDiscoveryData?.navidadEventsUrls,
            serviceDiscoveryData?.navidadHbAuctionUrls,
            serviceDiscoveryData?.antiAddictionUrls,
            serviceDiscoveryData?.receiptNotificationUrl,
        )

        val userSupport = data.userSupport?.let { UserSupport(it.url, it.contactFormUrl, it.newMessage) }

        val deviceInfoData = data.deviceInfo
        // deviceInfo is null only when all three fields are absent. batchBigQueryEvents is not
        // part of this check; it is read later for Analytics.
        val deviceInfo = if (deviceInfoData?.disableNotifications == null &&
            deviceInfoData?.displayObstructionsInfo == null &&
            deviceInfoData?.anrWatchDog == null
        ) {
            null
        } else {
            val obstructionsData = deviceInfoData?.displayObstructionsInfo
            // Only the exact, case-sensitive orientation "PORTRAIT" is used; any other orientation
            // gives no obstructions.
            val obstructionsInfo = if (obstructionsData != null && obstructionsData.orientation == "PORTRAIT") {
                val obstructions = obstructionsData.obstructions.mapNotNull { obstruction ->
                    // "x y width height"
                    val parts = obstruction.rectangle.split(" ").takeIf { it.size == 4 }
                    // For example "10 20 300 40" becomes an area at 10,20 of size 300x40. "10 20
                    // 300" has three parts and is dropped. "10  20 300 40" has a double space,
                    // which produces an empty part, so the split does not give four parts and the
                    // entry is dropped.
                    if (parts != null) {
                        try {
                            ObstructionArea(
                                parts[0].toInt(),
                                parts[1].toInt(),
                                parts[2].toInt(),
                                parts[3].toInt(),
                                obstruction.transparent,
                            )
                        } catch (e: NumberFormatException) {
                            // One bad number drops only this rectangle; the rest of the list is
                            // still used.
                            null
                        }
                    } else {
                        null
                    }
                }
                // An empty result becomes null, never a DisplayObstructions with no areas.
                if (obstructions.isNotEmpty()) {
                    DisplayObstructions(obstructions, obstructionsData.overrideApi)
                } else {
                    null
                }
            } else {
                null
            }

            // A null or unknown value falls to None, the same as an explicit "NONE".
            val mode = when (deviceInfoData?.disableNotifications) {
                "REMOTE" -> DeviceInfoMode.Remote
                "ALL" -> DeviceInfoMode.All
                "NONE" -> DeviceInfoMode.None
                "LOCAL" -> DeviceInfoMode.Local
                else -> DeviceInfoMode.None
            }

            val anrData = deviceInfoData?.anrWatchDog
            // Takes the first AnrWatchDogMode whose code equals the action. If no code matches,
            // there is no watchdog, whatever the threshold.
            val anrMode = anrData?.let { anr -> AnrWatchDogMode.values().firstOrNull { it.code == anr.action } }
            val anrWatchDog = if (anrData != null && anrMode != null) {
                // The threshold is clamped to at least 4000: a backend value of 2500 becomes 4000,
                // while 6000 stays 6000.
                AnrWatchDog(maxOf(4000L, anrData.threshold), anrMode, anrData.memoryTrimLevelFilters)
            } else {
                null
            }

            DeviceInfo(obstructionsInfo, mode, anrWatchDog)
        }

        val banner = data.nativePrivacyPolicyBanner?.let { PrivacyPolicyBanner(it.id, it.title, it.url) }
        val policyUrl = data.updateAction
        val termsUrl = data.updateUrl
        val policyVersion = data.updateTitle
        // The full update banner needs both action and title. With either missing only the URL is
        // kept, and with no URL the banner is null.
        val policyDetails = if (policyUrl != null && policyVersion != null) {
            AppUpdateBanner(policyVersion, policyUrl, termsUrl)
        } else if (termsUrl != null) {
            AppUpdateBanner(null, null, termsUrl)
        } else {
            null
        }
        // The native app config is dropped only when both the banner and the update details are
        // missing.
        val privacyPolicy = if (banner == null && policyDetails == null) {
            null
        } else {
            NativeAppConfig(banner, policyDetails)
        }

        // Event batching defaults to on when the deviceInfo block or the flag is missing, and the
        // event group list defaults to empty.
        val appSettings = Analytics(
            deviceInfoData?.batchBigQueryEvents ?: true,
            data.activeEventGroups ?: emptyList(),
            data.reportingId,
        )

        // Takes the first popup setting whose id equals "Interstitial", compared without regard to
        // case.
        val interstitialSettings: PopupSettings? = data.ext?.popupSettings?.firstOrNull {
            it.id.equals("Interstitial", ignoreCase = true)
        }
        val ad = data.ad
        // A missing or unmappable restart timeout falls back to 120000.
        val providersRefreshInterval = mapProvidersRefreshInterval(ad?.interstitialRestartWaterfallTimeoutSeconds) ?: 120000L
        // The popup's first-start silence is preferred, then the ad config's initial silence, then
        // 120000.
        val interval = mapProvidersRefreshInterval(
            interstitialSettings?.firstStartSilenceDuration ?: ad?.adConfig?.interstitialInitialSilenceTimeSecs
        ) ?: 120000L
        // The session count has the same precedence and ends at 0 when neither source gives one.
        val maxCount = interstitialSettings?.firstStartSilenceSessionCount ?: ad?.adConfig?.interstitialInitialSilenceSessions ?: 0
        // A popup minDelay that is present but maps to null gives 0 and does not fall back to
        // the preload timeouts. The list is read only when the popup has no value, and only if it
        // holds exactly two entries, first as min and last as max. maxDelay, startDelay and
        // endDelay follow the same rule; start and end read the show timeouts.
        val minDelay: Long = interstitialSettings?.prepareSessionSilenceDuration?.let { mapProvidersRefreshInterval(it) ?: 0L } ?: run {
            // With preload timeouts [5, 30] and no popup value, minDelay maps 5 and maxDelay maps
            // 30. With [5, 10, 30] the list is ignored and both are 0.
            val range = ad?.adConfig?.interstitialPreloadTimeoutsSecs
            if (range != null && range.size == 2) mapProvidersRefreshInterval(range.first()) ?: 0L else 0L
        }
        val maxDelay: Long = interstitialSettings?.prepareLastShowSilenceDuration?.let { mapProvidersRefreshInterval(it) ?: 0L } ?: run {
            val range = ad?.adConfig?.interstitialPreloadTimeoutsSecs
            if (range != null && range.size == 2) mapProvidersRefreshInterval(range.last()) ?: 0L else 0L
        }
        val startDelay: Long = interstitialSettings?.showSessionSilenceDuration?.let { mapProvidersRefreshInterval(it) ?: 0L } ?: run {
            val range = ad?.adConfig?.interstitialTimeoutsSecs
            if (range != null && range.size == 2) mapProvidersRefreshInterval(range.first()) ?: 0L else 0L
        }
        val endDelay: Long = interstitialSettings?.showLastShowSilenceDuration?.let { mapProvidersRefreshInterval(it) ?: 0L } ?: run {
            val range = ad?.adConfig?.interstitialTimeoutsSecs
            if (range != null && range.size == 2) mapProvidersRefreshInterval(range.last()) ?: 0L else 0L
        }
        // Popup transitions are converted to the domain Transition type. If there are none, the ad
        // config list is used as is, and with neither the list is empty.
        val transitions = interstitialSettings?.validTransitionList
            ?.map { transition: Transition ->
                com.ixtenix.felis.core.config.domain.Transition(transition.from, transition.to)
            } ?: ad?.adConfig?.validTransitionList ?: emptyList()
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
        // The rewarded restart timeout falls back to 120000 like the interstitial one.
        val rewarded = Rewarded(mapProvidersRefreshInterval(ad?.videoRestartWaterfallTimeoutSeconds) ?: 120000L)
        // The splash wait has no fallback, so it can be null.
        val splash = Splash(mapProvidersRefreshInterval(ad?.splashAdLoadWaitTimeSeconds))
        val ads = Ads(ad?.soomlaTrackingAppId, interstitial, rewarded, splash)

        // firstInstall defaults to false; the country code is passed through as it is, possibly
        // null.
        val clientSettings = General(data.clientCountryCode, data.firstInstall ?: false)

        val userData = data.userData
        // The country code override defaults to shown, while the paying and isH flags default
        // to false.
        val user = UserInfo(
            userData?.isPayingUser ?: false,
            data.isH ?: false,
            userData?.countryCode,
            data.privacyConfiguration?.showCountryCodeOverride ?: true,
            userData?.antiAddictionUserData?.let { AntiAddictionUser(it.gapiPlayerId, it.ageGroup) },
        )

        // Always built, even when videoGalleryUrl is null.
        val configTag = VideoGallery(data.videoGalleryUrl)
        // The menu is on only when explicitly true; a missing block counts as off.
        val debugSettings = DebugInfo(data.backendOverriddenGrid, data.debugGridConfig?.showNativeDebugMenu == true)
        // Null when the backend sends no connectivity test block.
        val connectivityTest = data.connectivityTest?.let { ConnectivityTest(it.urls) }

        // Built only when the block is present. Age group types are mapped one to one, and missing
        // modes give an empty list.
        val antiAddiction = data.antiAddiction?.let { antiAddictionData ->
            val ageGroupTypes = antiAddictionData.ageGroupTypes.map {
                AgeGroupType(it.id, it.minAge, it.maxAge)
            }
            val modes = antiAddictionData.modes?.map { mode ->
                val rules = mode.gameTimeRules.map { rule ->
                    val intervals = rule.playIntervals.map { playInterval ->
                        PlayInterval(
                            toTimestamp(parseTimeParts(playInterval.startHour), rule.date),
                            toTimestamp(parseTimeParts(playInterval.endHour), rule.date),
                        )
                    }
                    GameTimeRule(rule.date, rule.maxInGameTimeMinutes, intervals)
                }
                AntiAddictionMode(mode.ageGroupType, mode.maxIapPrice, mode.maxMonthlyExpenditure, mode.maxInGameTimeMinutes, rules)
            } ?: emptyList()
            AntiAddiction(ageGroupTypes, modes)
        }

        val promo = data.promoData
        // Null without promo data. When promo data is present, its ixbeNia block is read without a
        // null check.
        val ixbeNiaConfig = promo?.let { promoData ->
            val ixbeNia = promoData.ixbeNiaConfigurationData
            val offers = ixbeNia.offers?.map { offer ->
                Offer(
                    offer.id,
                    offer.appId,
                    offer.advertisedAppIdPrefix ?: "",
                    offer.actionUrl,
                    offer.clickUrl,
                    offer.iconUrl,
                    offer.videoUrl,
                    offer.videoCap,
                    offer.videoCreativeUrl,
                    offer.name,
                    offer.badgeType,
                    offer.impressionUrl,
                    offer.signature,
                    offer.payload,
                )
            } ?: emptyList()
            val connectedApps = ixbeNia.connectedApps?.map { app ->
                ConnectedApp(app.appId, app.iconUrl, app.name, app.autoConnect)
            } ?: emptyList()
            // An unknown unit type or any unknown priority plan name makes valueOf throw
            // IllegalArgumentException. The whole layout is then dropped and the other layouts are
            // kept.
            val layouts = ixbeNia.layoutSettings?.mapNotNull { layout ->
                try {
                    LayoutSetting(
                        LayoutUnitType.valueOf(layout.unitType),
                        layout.priorityPlan.map { PriorityPlan.valueOf(it) },
                        layout.maxPositions,
                    )
                } catch (e: IllegalArgumentException) {
                    null
                }
            } ?: emptyList()
            // Missing display and reward flags default to false and a missing reward amount to 0.
            // enabled and the interval and session fields are passed through unchanged.
            IxbeNiaConfig(
                ixbeNia.enabled,
                ixbeNia.showAdBanner ?: false,
                ixbeNia.showAdLabel ?: false,
                offers,
                connectedApps,
                layouts,
                ixbeNia.rewardEnabled ?: false,
                ixbeNia.rewardAmount ?: 0,
                ixbeNia.rewardInterval,
                ixbeNia.impressionUrl,
                ixbeNia.boardingIconsSession,
                ixbeNia.boardingVideoUnitSession,
                ixbeNia.showVideoGallery ?: false,
            )
        }

        // A HubConfig is made whenever promo data exists, even if it holds no welcome screen, in
        // which case its welcome config is null.
        val hubConfig = if (promo != null) {
            val welcomeScreen = promo.hubConfigurationData?.welcomeScreenConfigurationData
            val welcomeScreenConfig = if (welcomeScreen != null) {
                val icons = welcomeScreen.welcomeScreenIcons.map { icon ->
                    WelcomeScreenIcon(icon.appId, icon.advertisedAppIdPrefix, icon.actionUrl, icon.clickUrl, icon.impressionUrl, icon.iconUrl)
                }
                WelcomeScreenConfig(welcomeScreen.useStoreOverlay, icons)
            } else {
                null
            }
            HubConfig(welcomeScreenConfig)
        } else {
            null
        }

        // A config7 block without icons still gives ChangeableIcons with the flag off and no icon
        // name.
        val iconsConfig = data.config7?.let {
            val icons = it.icons
            ChangeableIcons(icons?.changeableIcons ?: false, icons?.iconName)
        }

        // generatedUid is copied through unchanged, and handleUidOverride later reads it from
        // here. Sharing settings default to disabled when the flag is missing.
        return ConfigRoot(
            timestamp,
            data.generatedUid,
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
            data.sharingSettings?.let { app.config.SharingSettings(it.allPlatformsEnabled ?: false) },
        )
    }

    /**
     * Listening starts before the refresh, so a network return while resumed also triggers a
     * refresh. The observer must be a ConnectivityMonitor, because the code casts it to that type.
     */
    override fun onResume(owner: LifecycleOwner) {
        (connectivityObserver as ConnectivityMonitor).addListener(this)
        refresh()
    }

    /**
     * Removing the listener here means network changes cause no refresh while the app is paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        (connectivityObserver as ConnectivityMonitor).removeListener(this)
    }

    /**
     * Uses the default reason, the same as a resume-driven refresh.
     */
    override fun onNetworkAvailable() {
        refresh()
    }

    /**
     * The call returns the Boolean result directly when handleUidOverride finishes without
     * suspending. Otherwise it returns the coroutine-suspended marker and later resumes the
     * continuation with the result.
     */
    companion object {
        /** Runs [handleUidOverride] for [continuation], as the Java continuation class (UidOverrideContinuation) calls it. */
        @JvmStatic
        fun handleUidOverride(manager: RemoteConfigManager, config: ConfigRoot, continuation: Continuation<Boolean>): Any? =
            suspend { manager.handleUidOverride(config) }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
