package ads.core.lifecycle

import dorsatia.MrecAds
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads12.RewardedAdController
import app.banner4.BannerAds
import app.component.factory.LanviTecSession
import app.interstitial.ActivityComponent
import app.lifecycle.PerformanceTracker
import app.lifecycle.PerformanceTracker2
import app.presenter.AutoNewsPromoController
import app.remoteconfig.AppConfig
import app.remoteconfig.ItemCache
import bubble.BubbleComponent
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.config.domain.Transition
import i9.AdProvider
import i9.AdSettings
import player.injection.ViewComponent
import kotlinx.coroutines.launch

/**
 * As a lifecycle observer, this passes pause, resume and destroy on to adManager. Each of these
 * does nothing when adManager is null.
 */
class InventoryController(
    val banner: BannerAds,
    adjustableBanner: AdjustableBannerController,
    val sideBanner: ActivityComponent?,
    val secondarySideBanner: ActivityComponent?,
    val mediumRectangle: MrecAds,
    val oneMoreGame: RewardedAdController?,
    val autoNews: AutoNewsPromoController,
    val talbeVio: LanviTecSession,
    val dreamBubble: BubbleComponent,
    private val splashAd: ViewComponent,
    val nativeAd: app.loader.LoadCallback,
    ixbeNiaGrid: IxbeNiaController,
    val adManager: AdProvider?,
    val activity: FragmentActivity,
    val performanceTracker: PerformanceTracker,
    private val lifecycle: Lifecycle,
    private val config: AppConfig
) : AdHost, DefaultLifecycleObserver {
    internal fun followLifecycle() {
        lifecycle.addObserver(this)
        // The game's interstitial, rewarded clip and splash follow the activity too (pause, resume,
        // session end), and take the remote config's ads section as it arrives (MultiActionLambda's
        // config case, which then asks for a load).
        listOfNotNull(sideBanner as? AdLifecycleController, oneMoreGame, splashAd as? AdLifecycleController).forEach { controller ->
            lifecycle.addObserver(controller)
            (config as ItemCache).observeItems { it.getTitle() }
                .observe(activity, app.cinema.FunctionDelegateObserver(app.bridge.MultiActionLambda(controller, 29), 7))
        }
    }

    override fun onPaidStateChange(paidUser: Boolean) {
        activity.lifecycleScope.launch { UpdateSettingsCoroutine(this@InventoryController, paidUser)() }
    }

    /** The banner slot's host, which Main attaches the game's banner container to. */
    internal val bannerManager: app.banner4.BannerHostBase get() = banner as app.banner4.BannerHostBase

    /** The splash ad, under the name the game activity's loading flow reads it by. */
    val adInfo: ViewComponent get() = splashAd

    /** The rewarded ad (one more game), under the name the game activity registers its load callbacks by. */
    val rewarded: RewardedAdController? get() = oneMoreGame

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The auto news and the manual news follow the activity (pause, resume, session end) and take the
        // remote config's ads section as it arrives (MultiActionLambda's config case), which their loads need.
        listOf(autoNews, talbeVio).forEach { controller ->
            lifecycle.addObserver(controller)
            (config as ItemCache).observeItems { it.getTitle() }
                .observe(activity, app.cinema.FunctionDelegateObserver(app.bridge.MultiActionLambda(controller, 29), 7))
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        adManager?.destroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        val tracker = performanceTracker as PerformanceTracker2
        // The counter suffix gives each call its own trace name, e.g. OnPauseInventory0 then
        // OnPauseInventory1, so overlapping pauses don't share a trace. The second argument groups
        // them.
        val traceName = "OnPauseInventory" + tracker.traceCounter.getAndIncrement()
        tracker.startTrace(traceName, "OnPauseInventory")
        try {
            adManager?.onPause(activity)
        } finally {
            // The trace is stopped even if onPause throws, so none is left open.
            tracker.stopTrace(traceName, "OnPauseInventory")
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        val tracker = performanceTracker as PerformanceTracker2
        // Same naming and finally rules as onPause, with a counter shared across both.
        val traceName = "OnResumeInventory" + tracker.traceCounter.getAndIncrement()
        tracker.startTrace(traceName, "OnResumeInventory")
        try {
            adManager?.onResume(activity)
        } finally {
            tracker.stopTrace(traceName, "OnResumeInventory")
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * The smartBannerEnabled parameter sets adaptiveBannersEnabled. The smartBannerEnabled field
     * itself is read from resources.
     */
    internal fun createAdSettings(
        smartBannerEnabled: Boolean,
        paidUser: Boolean,
        providerFactories: List<AdProviderProxyFactory>
    ): AdSettings = activity.resources.let { resources ->
        AdSettings().apply {
            adaptiveBannersEnabled = smartBannerEnabled
            this.paidUser = paidUser
            this.smartBannerEnabled = resources.getBoolean(R.bool.smartBannerEnabled)
            appQualityTrackingTestMode =
                resources.getBoolean(R.bool.appQualityTrackingTestMode)
            // Drawable names that do not resolve to a resource are skipped
            offlineBannerResources = ArrayList(
                resources.getStringArray(R.array.nativeAdFallbackDrawables)
                    .mapNotNull {
                        // getIdentifier returns 0 when the package has no drawable with that name.
                        resources.getIdentifier(
                            it, "drawable", activity.packageName
                        ).takeIf { id -> id != 0 }
                    })
            adProviderProxyFactories = providerFactories
        }
    }

    /**
     * True if any configured transition matches exactly or uses "*" on either side, e.g. ("*",
     * toScreen). A missing config, interstitial or transitions list gives false.
     */
    override suspend fun hasTransition(fromScreen: String, toScreen: String): Boolean {
        val fromAnyScreen = Transition("*", "*")
        val fromAnyScreen2 = Transition("*", toScreen)
        val toAnyScreen = Transition(fromScreen, "*")
        val fromScreenToScreen = Transition(fromScreen, toScreen)
        // The config is the ItemCache, whose ads section holds the interstitial transitions.
        return (config as ItemCache).getTitle()?.interstitial?.transitions?.any {
            it == fromScreenToScreen || it == fromAnyScreen2 || it == toAnyScreen || it == fromAnyScreen
        } ?: false
    }
}
