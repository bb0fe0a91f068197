/*
 * Builds the set of full-screen ad inventories from eight injected providers, and offers the set
 * only when the Navidad provider yields an instance. Seven of the supplied objects become the
 * set's members, and any that cannot be treated as FullScreenAdsInternal turns into a
 * RuntimeException.
 */
package app.services4

import i9.AdProvider
import app.ads12.RewardedAdController
import app.component.factory.LanviTecSession
import app.fullscreen.FullScreenAdsInternal
import app.ixbenia.IxbeNiaHandler
import app.interstitial.ActivityComponent
import app.presenter.AutoNewsPromoController
import javax.inject.Provider
import player.injection.ViewComponent

internal class FullScreenInventoriesProvider(
  private val interstitialAdsProvider: Provider<ActivityComponent?>,
  private val rewardedAdsProvider: Provider<ActivityComponent?>,
  private val bannerAdsProvider: Provider<RewardedAdController?>,
  private val navidadAdsProvider: Provider<AdProvider?>,
  private val autoNewsProvider: Provider<AutoNewsPromoController>,
  private val talbeVioProvider: Provider<LanviTecSession>,
  private val appOpenAdsProvider: Provider<ViewComponent?>,
  private val ixbeNiaGridProvider: Provider<IxbeNiaHandler>
) : Provider<Set<FullScreenAdsInternal>> {

  override fun get(): Set<FullScreenAdsInternal> {
    // All eight providers are called before the null check, so every dependency is requested on
    // each get, even when an empty set results.
    val interstitialActivityComponent = interstitialAdsProvider.get()
    val rewardedActivityComponent = rewardedAdsProvider.get()
    val rewardedAdController = bannerAdsProvider.get()
    val adProvider = navidadAdsProvider.get()
    val autoNewsPromoController = autoNewsProvider.get()
    val lanviTecSession = talbeVioProvider.get()
    val viewComponent = appOpenAdsProvider.get()
    val ixbeNiaHandler = ixbeNiaGridProvider.get()

    // Only the Navidad result picks the branch, and that object is never added to the set.
    return if (adProvider != null) {
      // A null or non-FullScreenAdsInternal value makes its cast throw inside runCatching. setOf
      // collapses equal entries, so two providers returning the same object give fewer than seven
      // elements.
      runCatching {
        setOf<FullScreenAdsInternal>(
          interstitialActivityComponent as FullScreenAdsInternal,
          rewardedActivityComponent as FullScreenAdsInternal,
          rewardedAdController as FullScreenAdsInternal,
          autoNewsPromoController,
          lanviTecSession,
          viewComponent as FullScreenAdsInternal,
          ixbeNiaHandler,
        )
      }.also { result ->
        if (result.isFailure) {
          // The caught exception is not chained as the cause, and since this throws, getOrThrow
          // below is reached only on success.
          throw RuntimeException("Missing Full Screen Inventory implementation module!")
        }
      }.getOrThrow()
    } else {
      // Without a Navidad provider the other seven objects are discarded.
      emptySet()
    }
  }
}
