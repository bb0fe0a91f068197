/*
 * Exposes one ad provider for talbe vio, native, splash, hot splash, auto news, rewarded,
 * interstitial, mrec, ixbe nia grid, banner and dream bubble ads by delegating to per-format
 * providers held in lateinit fields. Load calls launch a coroutine in the load or banner scope and
 * return at once, reporting through the listener they were given. Show calls run on the caller's
 * thread: they prepare the format's inventory with the activity, then hand the show listener to
 * its presenter or controller. updateSettings and the suspending enabled checks wait on
 * initComplete first. Lifecycle callbacks flip the shared AdSelector stop flag under its lock and
 * forward events to lifecycleObserver, and destroy detaches both observers.
 */
package com.ixtenix.inventory.navidad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.annotation.UiThread
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.inventory.api.core.AdIconData
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates
import adresults.AdDisplayState
import adresults.AdResultStore
import adselection.RensaTra
import app.adconfig.AdProviderService
import app.adconfig.ConfigManager
import adservices.InventoryConfigProvider
import app.adconfig.LegislationService
import app.adconfig.SessionConfig
import i9.AdLoadListener
import com.ixtenix.inventory.api.core.AdUnits
import i9.AdProvider
import i9.AdSettings
import i9.AdShowListener
import ads.display2.AdShower
import banner.BannerSize
import bannercontrol.BannerController
import app.ads6.AdBannerLayout
import app.ads6.ControlsVisibility
import app.event.AdEvent as LifecycleEvent
import app.event.LifecycleObserver2
import ads.provider.DreamBubbleAd
import app.compliance.scanner.EnvironmentInfo
import events.ShowRequestedEvent
import app.async.AdConfig2
import app.async.CallbackDispatcher as TaskExecutor
import felis.FelisComponent
import felis.FelisComponents
import felislifecycle.LifecycleComponent
import felisruntime.FelisCore
import app.adloader.AdConfigWatcher
import interstitial.InterstitialAd
import logging.LogMarkers
import ads.observer.MrecAdHolder
import adrequest.RequestContext
import nativecontrol.NativeAdAdapter
import nativeviews.NativeAdViews
import ads.navidad.loaders.AdjustableBannerLoader
import ads.navidad.loaders.AdjustableBannerRefresher
import ads.navidad.loaders.AppServices
import ads.navidad.loaders.AppServicesInitializer
import ads.navidad.loaders.AutoNewsShowCoroutine
import ads.navidad.loaders.DefaultBannerLoader
import ads.navidad.loaders.DefaultBannerRefresher
import ads.navidad.loaders.DreamBubbleShowCoroutine
import ads.navidad.loaders.FelisConfigObserver
import ads.navidad.loaders.IxbeNiaGridShowCoroutine
import ads.navidad.loaders.HotSplashShowCoroutine
import ads.navidad.loaders.InterstitialShowCoroutine
import ads.navidad.loaders.TalbeVioShowCoroutine
import ads.navidad.loaders.MrecShowCoroutine
import ads.navidad.loaders.NativeAdLoader2
import ads.navidad.loaders.NavidadInitCoroutine
import ads.navidad.loaders.RewardedAdLoader
import ads.navidad.loaders.SplashAdLoader
import ads.navidad.loaders.ViewBannerLoader
import ads.navidad.loaders.ViewBannerPreloader
import rensatra.AdEnabledChecker
import rensatra.AdEnabledState
import app.remoteconfig.AppConfig
import app.ads5.AdsEventBinder
import com.ixtenix.inventory.navidad.core.selection.AdSelector
import app.splash.SplashAdFlow
import units.Dimensions
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.beans.PropertyChangeSupport
import java.util.Objects

/**
 * Implements AdProvider and DefaultLifecycleObserver; onStart and onStop take a LifecycleOwner and
 * so override the observer, while onResume and onPause take an Activity, so they override
 * AdProvider and leave the observer's own resume and pause callbacks at their defaults.
 */
@Keep
public open class O7AdsNavidad : AdProvider, DefaultLifecycleObserver {
    /**
     * None of these fields is assigned in this class; each must be set before the first method
     * that reads it runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var adProviderService: AdProviderService
    lateinit var adjustableBanner: javax.inject.Provider<*>
    lateinit var appServices: AppServices
    lateinit var context: Context
    lateinit var defaultAutoNews: javax.inject.Provider<AdEnabledChecker>
    lateinit var defaultBanner: javax.inject.Provider<AdShower>
    lateinit var defaultDreamBubble: javax.inject.Provider<DreamBubbleAd>
    lateinit var defaultIxbeNiaGrid: javax.inject.Provider<AdConfigWatcher>
    lateinit var defaultInterstitial: javax.inject.Provider<InterstitialAd>
    lateinit var defaultTalbeVio: javax.inject.Provider<AdEnabledState>
    lateinit var defaultNative: javax.inject.Provider<RequestContext>
    lateinit var defaultRewarded: javax.inject.Provider<AdsEventBinder>
    lateinit var defaultSplash: javax.inject.Provider<SplashAdFlow>
    lateinit var environmentInfo: EnvironmentInfo
    lateinit var externalTracker: javax.inject.Provider<*>
    lateinit var felisAdsConfigLiveData: LiveData<Any?>
    lateinit var felisAdsConfigObserver: Observer<Any?>
    lateinit var hotSplash: javax.inject.Provider<SplashAdFlow>
    lateinit var legislationService: LegislationService
    lateinit var lifecycleObserver: LifecycleObserver2
    lateinit var mainDispatcher: CoroutineDispatcher
    lateinit var persistenceService: SessionConfig
    lateinit var propertyChangeSupport: PropertyChangeSupport
    lateinit var settings: AdSettings
    lateinit var taskExecutorService: AdConfig2
    lateinit var ttftvMrec: javax.inject.Provider<MrecAdHolder>
    lateinit var updateService: ConfigManager

    /**
     * updateSettings, talbeVioEnabled and autoNewsEnabled suspend on this until it is completed,
     * so they never touch fields that init has not yet assigned.
     */
    internal val initComplete: CompletableDeferred<Unit> = CompletableDeferred(Job())

    /**
     * Suspends until AppServicesInitializer has finished on the IO dispatcher, so blocking setup
     * work stays off the caller's thread.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal suspend fun loadNavidadAdProviders(appServices: AppServices) {
        withContext(Dispatchers.IO) {
            AppServicesInitializer(appServices).initialize()
        }
    }

    /**
     * Builds the init coroutine object on the Default dispatcher and returns once its construction
     * finishes.
     */
    public override suspend fun init(context: Context, settings: AdSettings) {
        withContext(Dispatchers.Default) {
            NavidadInitCoroutine(this@O7AdsNavidad, context, settings)
        }
    }

    /**
     * The AppConfig argument must actually be a felis.Felis or the cast throws ClassCastException;
     * the observer is created and started on mainDispatcher, which therefore must already be set.
     */
    public suspend fun observeFelisConfigChanges(felisAccountConfig: AppConfig) {
        withContext(mainDispatcher) {
            FelisConfigObserver(this@O7AdsNavidad, felisAccountConfig as felis.Felis).observe()
        }
    }

    public override suspend fun updateSettings(block: (AdSettings) -> Unit) {
        // Waiting here keeps settings and updateService from being read before init has assigned
        // them.
        initComplete.await()
        // Both values are snapshots taken before block runs, so the checks below compare old and
        // new state; e.g. appConfigEnabled going from false to true triggers the update branch.
        val appConfigEnabled = settings.appConfigEnabled
        val factoriesHash = settings.adProviderProxyFactories.hashCode()
        block(settings)
        if (appConfigEnabled != settings.appConfigEnabled) {
            appConfigUpdated()
            val updateService = updateService
            // The update is launched in the update service's own scope and not awaited, so
            // updateSettings returns before the refresh completes.
            updateService.scope.launch {
                updateService.update()
            }
        }
        // Proxy factories are only read during init()
        if (factoriesHash != settings.adProviderProxyFactories.hashCode()) {
            throw IllegalStateException("Updating adProviderProxyFactories after init() is not supported")
        }
    }

    @VisibleForTesting
    internal fun appConfigUpdated() {
        // Any tracker instance is rejected as an incompatible type
        if (externalTracker.get() != null) {
            throw ClassCastException()
        }
    }

    public override suspend fun isLoadOnFirstSession(): Boolean {
        // Reads the flag directly from the auto-news provider.
        return defaultAutoNews.get().isLoadOnFirstSession()
    }

    @UiThread
    public override fun loadTalbeVio(
        activity: Activity,
        o7AdsLoadCallback: AdLoadListener
    ) {
        // Returns immediately; loading continues in the load scope and its outcome arrives through
        // o7AdsLoadCallback.
        FelisComponents.get().loadScope()
            .launch {
                TalbeVioShowCoroutine(
                    this@O7AdsNavidad, activity, o7AdsLoadCallback
                )
            }
    }

    @UiThread
    public override fun showTalbeVio(
        activity: Activity,
        o7AdsShowCallback: AdShowListener
    ) {
        // The inventory is cast to RensaTra. Any other type throws ClassCastException before
        // anything is shown.
        defaultTalbeVio.get().also {
            (it.inventory as RensaTra).prepare(activity)
            // prepare must run before show so the inventory is bound to this activity when the
            // presenter displays.
            it.presenter.show(activity, o7AdsShowCallback)
        }
    }

    public override suspend fun talbeVioEnabled(): Boolean {
        // Returns only after init has completed, then asks the provider whether talbe vio is
        // enabled.
        initComplete.await()
        return defaultTalbeVio.get().checkEnabled()
    }

    public override fun loadNative(
        activity: Activity,
        o7AdsLoadCallback: AdLoadListener
    ) {
        FelisComponents.get().loadScope()
            .launch {
                // Unlike the talbe vio coroutine, the native loader is constructed and then
                // explicitly told to load.
                NativeAdLoader2(
                    this@O7AdsNavidad, activity, o7AdsLoadCallback
                ).load()
            }
    }

    public override fun showNative(
        activity: Activity,
        o7AdsShowCallback: AdShowListener,
        adViews: Map<String, View>
    ) {
        // The controller stores the callback and selects the ad; each outcome is reported through
        // it.
        val controller = defaultNative.get().controller
        val adUnits = controller.adUnits
        LogMarkers.forAdUnits(adUnits)
        // The show request is published before any ad is looked up, so it is recorded even when no
        // ad turns out to be available.
        controller.services.eventBus.publish(ShowRequestedEvent(adUnits))
        controller.showCallback = o7AdsShowCallback
        // getAd(true) here versus getAd(false) in closeNative is how the two callers ask the
        // controller for a show versus a lookup.
        val result = controller.getAd(true)
        val executor = controller.taskExecutor
        // The failure notifications are posted to the controller's executor instead of called
        // inline, so they reach the callback asynchronously.
        if (result == null) {
            (executor as TaskExecutor).post { controller.notifyNoAd() }
        } else if (adViews.isEmpty()) {
            (executor as TaskExecutor).post { controller.notifyMissingViews(result) }
        } else {
            val adapter = result.adapter as NativeAdAdapter
            val views = NativeAdViews()
            // Each slot is filled only when its key is present; e.g. a map holding just
            // NativeAdsTitleLabel and NativeAdsCtaButton leaves the other six views null.
            views.containerView = if (adViews.containsKey("NativeAdsContainerView")) adViews["NativeAdsContainerView"] else null
            views.iconView = if (adViews.containsKey("NativeAdsIconView")) adViews["NativeAdsIconView"] else null
            views.titleLabel = if (adViews.containsKey("NativeAdsTitleLabel")) adViews["NativeAdsTitleLabel"] else null
            views.descriptionLabel = if (adViews.containsKey("NativeAdsDescriptionLabel")) adViews["NativeAdsDescriptionLabel"] else null
            views.mediaView = if (adViews.containsKey("NativeAdsMediaView")) adViews["NativeAdsMediaView"] else null
            views.ctaButton = if (adViews.containsKey("NativeAdsCtaButton")) adViews["NativeAdsCtaButton"] else null
            views.adChoicesView = if (adViews.containsKey("NativeAdsAdChoicesView")) adViews["NativeAdsAdChoicesView"] else null
            views.adFlagView = if (adViews.containsKey("NativeAdsAdFlagView")) adViews["NativeAdsAdFlagView"] else null
            // The render lambda is passed to display together with the DISPLAYED state for the
            // controller to apply to this result.
            controller.display(
                result,
                { controller.showNativeAd(adapter, activity, views) },
                AdDisplayState.DISPLAYED
            )
        }
    }

    public open fun isNativeAdReady(): Boolean {
        // Reports the native provider's ready flag without loading anything.
        return defaultNative.get().ready
    }

    public override fun loadSplash(activity: Activity, o7AdsLoadCallback: AdLoadListener) {
        FelisComponents.get().loadScope()
            .launch {
                SplashAdLoader(
                    this@O7AdsNavidad, activity, o7AdsLoadCallback
                ).load()
            }
    }

    public override fun showSplash(activity: Activity, o7AdsShowCallback: AdShowListener) {
        // Cold splash shows through defaultSplash, while hot splash uses the separate hotSplash
        // provider.
        defaultSplash.get().show(activity, o7AdsShowCallback)
    }

    public open fun loadHotSplash(
        activity: Activity,
        o7AdsLoadCallback: AdLoadListener
    ) {
        FelisComponents.get().loadScope()
            .launch {
                HotSplashShowCoroutine(
                    this@O7AdsNavidad, activity, o7AdsLoadCallback
                )
            }
    }

    public open fun showHotSplash(
        activity: Activity,
        o7AdsShowCallback: AdShowListener
    ) {
        hotSplash.get().show(
            activity, o7AdsShowCallback
        )
    }

    /**
     * Only a result that is not in READY state is torn down; a READY ad stays stored for a later
     * showNative.
     */
    public open fun closeNative() {
        val controller = defaultNative.get().controller
        val result = controller.getAd(false)
        if (result != null && result.state != AdDisplayState.READY) {
            // The state is set to EXPIRED before removal, then the adapter is destroyed and the
            // callback cleared so no further events reach the old listener.
            result.state = AdDisplayState.EXPIRED
            controller.results.remove(result)
            (result.adapter as NativeAdAdapter).destroy()
            controller.showCallback = null
        }
    }

    @UiThread
    public override fun loadAutoNews(
        activity: Activity,
        o7AdsLoadCallback: AdLoadListener
    ) {
        FelisComponents.get().loadScope()
            .launch {
                AutoNewsShowCoroutine(
                    this@O7AdsNavidad, activity, o7AdsLoadCallback
                )
            }
    }

    @UiThread
    public override fun showAutoNews(
        activity: Activity,
        o7AdsShowCallback: AdShowListener
    ) {
        defaultAutoNews.get().also {
            (it.inventory as RensaTra).prepare(activity)
            it.presenter.show(activity, o7AdsShowCallback)
        }
    }

    public override suspend fun autoNewsEnabled(): Boolean {
        // Waits for init like talbeVioEnabled, then asks the auto-news provider.
        initComplete.await()
        return defaultAutoNews.get().checkEnabled()
    }

    @oc.a_2
    public open fun isAutoNewsEnabled(): Boolean {
        // Returns true only when an inventory is loaded, its config provider returns a config, and
        // that config has an ad unit matching the inventory's units; any null along the way gives
        // false.
        val loadedInventory = defaultAutoNews.get().loadedInventory
        var enabled = false
        if (loadedInventory != null) {
            // The provider must be an InventoryConfigProvider or this cast throws.
            val config = (loadedInventory.configSource.provider as InventoryConfigProvider).getConfig()
            if (config?.findAdUnit(loadedInventory.adUnits) != null) {
                enabled = true
            }
        }
        return enabled
    }

    @UiThread
    public override fun loadRewarded(
        activity: Activity,
        o7AdsLoadCallback: AdLoadListener
    ) {
        FelisComponents.get().loadScope()
            .launch {
                RewardedAdLoader(
                    this@O7AdsNavidad, activity, o7AdsLoadCallback
                ).load()
            }
    }

    @UiThread
    public override fun showRewarded(
        activity: Activity,
        o7AdsShowCallback: AdShowListener
    ) {
        defaultRewarded.get().also {
            // Rewarded inventory is prepared without a cast, unlike the RensaTra-typed formats.
            it.inventory.prepare(activity)
            it.presenter.show(activity, o7AdsShowCallback)
        }
    }

    @UiThread
    public override fun loadInterstitial(
        activity: Activity,
        o7AdsLoadCallback: AdLoadListener
    ) {
        FelisComponents.get().loadScope()
            .launch {
                InterstitialShowCoroutine(
                    this@O7AdsNavidad, activity, o7AdsLoadCallback
                )
            }
    }

    @UiThread
    public override fun showInterstitial(
        activity: Activity,
        o7AdsShowCallback: AdShowListener
    ) {
        defaultInterstitial.get().also {
            (it.inventory as RensaTra).prepare(activity)
            it.presenter.show(activity, o7AdsShowCallback)
        }
    }

    @UiThread
    public override fun loadMrec(
        activity: Activity,
        o7AdsLoadCallback: AdLoadListener
    ) {
        FelisComponents.get().loadScope()
            .launch {
                MrecShowCoroutine(
                    this@O7AdsNavidad, activity, o7AdsLoadCallback
                )
            }
    }

    public override fun showMrec(
        activity: Activity,
        container: ViewGroup,
        o7AdsShowCallback: AdShowListener
    ) {
        // showMrec and showDreamBubble follow the same sequence on different controllers.
        val mrec = ttftvMrec.get()
        (mrec.request as RensaTra).prepare(activity)
        val controller = mrec.controller
        val adUnits = controller.adUnits
        LogMarkers.forAdUnits(adUnits)
        val executor = controller.taskExecutor as TaskExecutor
        // The executor's state is checked before any controller field is changed.
        executor.checkState()
        // The callback is stored before the state checks, so it stays attached even when the show
        // is refused below.
        controller.showCallback = o7AdsShowCallback
        val displayState = controller.displayState
        // A blocked display state stops here without attaching the container or showing anything.
        if (displayState.isBlocked()) {
            Objects.toString(adUnits)
        } else {
            // The container is attached first so the controller has a view before the state moves
            // to SHOW.
            controller.containerHolder.attach(activity, container)
            // The ad is shown only when the transition to SHOW lands on DISPLAYING; any other
            // resulting state skips the show.
            if (displayState.moveTo(ContainerDisplayStates.SHOW) != ContainerDisplayStates.DISPLAYING) {
                Objects.toString(adUnits)
            } else {
                // showAd is wrapped in a Runnable and queued on the executor's channel with
                // trySend instead of being run inline.
                val showTask = Runnable { controller.showAd() }
                Tc.A_2.a(executor.channel.trySend(showTask))
            }
        }
    }

    public override fun closeMrec() {
        // Closing is left entirely to the mrec controller.
        ttftvMrec.get().controller.close()
    }

    public override fun loadIxbeNiaGrid(
        activity: Activity,
        o7AdsLoadCallback: AdLoadListener
    ) {
        FelisComponents.get().loadScope()
            .launch {
                IxbeNiaGridShowCoroutine(
                    this@O7AdsNavidad, activity, o7AdsLoadCallback
                )
            }
    }

    public override fun showIxbeNiaGrid(
        activity: Activity,
        o7AdsShowCallback: AdShowListener
    ) {
        defaultIxbeNiaGrid.get().also {
            (it.inventory as RensaTra).prepare(activity)
            it.presenter.show(activity, o7AdsShowCallback)
        }
    }

    public open fun getIxbeNiaGridIconData(): List<AdIconData> {
        // The store lookup runs only when an inventory is loaded.
        val loadedInventory = defaultIxbeNiaGrid.get().loadedInventory
        if (loadedInventory != null) {
            (loadedInventory.adStore as AdResultStore).find(null)
        }
        return emptyList()
    }

    /**
     * Adjustable banners preload through AdjustableBannerLoader in the load scope.
     */
    public override fun preloadAdjustableBanners(activity: Activity, o7AdsLoadCallback: AdLoadListener) {
        FelisComponents.get().loadScope().launch {
            AdjustableBannerLoader(this@O7AdsNavidad, activity, o7AdsLoadCallback).load()
        }
    }

    @UiThread
    public open fun preloadBanners(activity: Activity, o7AdsLoadCallback: AdLoadListener) {
        FelisComponents.get().loadScope().launch {
            DefaultBannerLoader(this@O7AdsNavidad, activity, o7AdsLoadCallback).load()
        }
    }

    public override fun startAdjustableBanners(
        activity: Activity,
        container: ViewGroup,
        o7AdsShowCallback: AdShowListener
    ) {
        // Banner starts run in the banner scope, separate from the load scope the other formats
        // use.
        FelisComponents.get().bannerScope()
            .launch {
                ViewBannerLoader(this@O7AdsNavidad, container, activity, o7AdsShowCallback).load()
            }
    }

    /**
     * The returned height is BannerSize.maxHeight converted by Dimensions.convertHeight.
     */
    public override fun bannerMaxHeight(): Int {
        defaultBanner.get()
        val maxHeight = BannerSize.maxHeight
        Dimensions.convert(50)
        return Dimensions.convertHeight(maxHeight)
    }

    @UiThread
    public override fun startBanners(
        activity: Activity,
        container: ViewGroup,
        o7AdsShowCallback: AdShowListener
    ) {
        // The banner unit loads its ads (its mediation) for the display to take.
        preloadBanners(activity, object : AdLoadListener {
            override fun onAdFailed(adUnits: AdUnits) {}
            override fun onAdLoaded(adUnits: AdUnits) {}
        })
        FelisComponents.get().bannerScope()
            .launch {
                ViewBannerPreloader(this@O7AdsNavidad, container, activity, o7AdsShowCallback).preload()
            }
    }

    /**
     * Stopping is done by launching the matching refresher in the banner scope; the call does not
     * wait for it.
     */
    public override fun stopAdjustableBanners() {
        FelisComponents.get().bannerScope()
            .launch {
                AdjustableBannerRefresher(this@O7AdsNavidad).refresh()
            }
    }

    @UiThread
    public override fun stopBanners() {
        FelisComponents.get().bannerScope()
            .launch {
                DefaultBannerRefresher(this@O7AdsNavidad).refresh()
            }
    }

    public override fun bannerPositionChanged() {
        // The banner controller must be a BannerController; the presenter supplies the container,
        // the layout and the current visibility.
        val presenter = (defaultBanner.get().controller as BannerController).presenter
        val containerView = presenter.containerView as ViewGroup?
        // Reapply the banner visibility inside the container's parent layout
        if (containerView != null && containerView.parent != null && (presenter.containerView as ViewGroup).parent is ViewGroup) {
            ControlsVisibility.applyVisibility(
                (presenter.containerView as ViewGroup).parent as ViewGroup,
                presenter.bannerLayout as AdBannerLayout,
                presenter.visible
            )
        }
    }

    @UiThread
    public override fun loadDreamBubble(
        activity: Activity,
        o7AdsLoadCallback: AdLoadListener
    ) {
        FelisComponents.get().loadScope()
            .launch {
                DreamBubbleShowCoroutine(
                    this@O7AdsNavidad, activity, o7AdsLoadCallback
                )
            }
    }

    @UiThread
    public override fun showDreamBubble(
        activity: Activity,
        container: ViewGroup,
        o7AdsShowCallback: AdShowListener
    ) {
        val controller = defaultDreamBubble.get().controller
        val adUnits = controller.adUnits
        LogMarkers.forAdUnits(adUnits)
        val executor = controller.taskExecutor as TaskExecutor
        executor.checkState()
        controller.showCallback = o7AdsShowCallback
        val displayState = controller.displayState
        if (displayState.isBlocked()) {
            Objects.toString(adUnits)
        } else {
            controller.containerHolder.attach(activity, container)
            if (displayState.moveTo(ContainerDisplayStates.SHOW) != ContainerDisplayStates.DISPLAYING) {
                Objects.toString(adUnits)
            } else {
                val showTask = Runnable { controller.showAd() }
                Tc.A_2.a(executor.channel.trySend(showTask))
            }
        }
    }

    @oc.a_2
    public open fun isTalbeVioEnabled(): Boolean {
        // Reads the provider's enabled field synchronously, without waiting on initComplete as
        // talbeVioEnabled does.
        return defaultTalbeVio.get().enabled
    }

    public open fun closeDreamBubble() {
        // Closing is left entirely to the dream bubble controller.
        defaultDreamBubble.get().controller.close()
    }

    public override fun getTalbeVioIconPath(): String? {
        // Each missing step (no loaded inventory, no stored result, no adapter or parameter)
        // returns null; otherwise the MANUAL_NEWS parameter is returned as a string.
        val loadedInventory = defaultTalbeVio.get().loadedInventory ?: return null
        val result = (loadedInventory.adStore as AdResultStore).find(null) ?: return null
        return result.adapter?.getParameters()?.get("MANUAL_NEWS")?.toString()
    }

    @oc.a_2
    @UiThread
    public override fun onResume(activity: Activity) {
        // Only forwards the resume as a lifecycle event; the activity argument is not used.
        lifecycleObserver.onEvent(LifecycleEvent.CLIENT_ACTIVITY_RESUME)
    }

    @oc.a_2
    @UiThread
    public override fun onPause(activity: Activity) {
        lifecycleObserver.onEvent(LifecycleEvent.CLIENT_ACTIVITY_PAUSE)
    }

    public override fun onStart(owner: LifecycleOwner) {
        // The flag is written under AdSelector's lock, and finally releases the lock even if the
        // write throws.
        AdSelector.stopSelectionLock.lock()
        try {
            AdSelector.isStopped = false
        } finally {
            AdSelector.stopSelectionLock.unlock()
        }
        // The event is sent only after the lock is released, so observers never run while holding
        // it.
        lifecycleObserver.onEvent(LifecycleEvent.CLIENT_LIFECYCLE_START)
    }

    public override fun onStop(owner: LifecycleOwner) {
        AdSelector.stopSelectionLock.lock()
        try {
            // Setting isStopped to true under the same lock is the counterpart of onStart.
            AdSelector.isStopped = true
        } finally {
            AdSelector.stopSelectionLock.unlock()
        }
        lifecycleObserver.onEvent(LifecycleEvent.CLIENT_LIFECYCLE_STOP)
    }

    public override fun destroy() {
        // Removes the config observer from its LiveData and then this object from the component
        // lifecycle; FelisCore.component() must be a LifecycleComponent or the cast throws.
        felisAdsConfigLiveData.removeObserver(felisAdsConfigObserver)
        (FelisCore.component() as LifecycleComponent).lifecycle().removeObserver(this)
    }

    public override fun getExternalDangerousPermissions(): List<String> {
        // Reads a string array from the application context's resources and copies it into a List.
        return (FelisComponents.get() as FelisComponent).context.resources.getStringArray(
            2130903051
        ).toList()
    }
}
