/*
 * A Dagger factory that builds an InventoryController from seventeen providers. get() asks each
 * provider once and casts its result to the type the controller expects. The arguments go in the
 * controller's constructor order, so this parameter list must keep that order. Four casts are to
 * nullable types, so those services may be absent. The other casts throw if their provider yields
 * null or another type.
 */
package ads.core.lifecycle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.ads12.RewardedAdController
import app.banner4.BannerAds
import app.component.factory.LanviTecSession
import app.interstitial.ActivityComponent
import app.lifecycle.PerformanceTracker
import app.presenter.AutoNewsPromoController
import app.remoteconfig.AppConfig
import bubble.BubbleComponent
import dorsatia.MrecAds
import i9.AdProvider
import javax.inject.Provider
import player.injection.ViewComponent

/**
 * The activity's main service (AppComponents.mainService): the inventory of the activity's ad
 * formats, each from its own service, in the inventory's constructor order.
 */
class AdLifecycleProvider(
    private val banner: Provider<*>,
    private val adjustableBanner: Provider<*>,
    private val sideBanner: Provider<*>,
    private val secondarySideBanner: Provider<*>,
    private val mediumRectangle: Provider<*>,
    private val oneMoreGame: Provider<*>,
    private val autoNews: Provider<*>,
    private val talbeVio: Provider<*>,
    private val dreamBubble: Provider<*>,
    private val splashAd: Provider<*>,
    private val nativeAd: Provider<*>,
    private val ixbeNiaGrid: Provider<*>,
    private val adManager: Provider<*>,
    private val activity: Provider<*>,
    private val performanceTracker: Provider<*>,
    private val lifecycle: Provider<*>,
    private val config: Provider<*>,
) : dagger.internal.Factory<InventoryController> {

    /**
     * Each call builds a new controller and asks every provider again, so any provider that
     * creates objects yields fresh ones each time.
     */
    override fun get(): InventoryController = InventoryController(
        banner.get() as BannerAds,
        adjustableBanner.get() as AdjustableBannerController,
        sideBanner.get() as ActivityComponent?,
        secondarySideBanner.get() as ActivityComponent?,
        mediumRectangle.get() as MrecAds,
        oneMoreGame.get() as RewardedAdController?,
        autoNews.get() as AutoNewsPromoController,
        talbeVio.get() as LanviTecSession,
        dreamBubble.get() as BubbleComponent,
        splashAd.get() as ViewComponent,
        nativeAd.get() as app.loader.LoadCallback,
        ixbeNiaGrid.get() as IxbeNiaController,
        adManager.get() as AdProvider?,
        activity.get() as FragmentActivity,
        performanceTracker.get() as PerformanceTracker,
        lifecycle.get() as Lifecycle,
        config.get() as AppConfig,
    )
}
