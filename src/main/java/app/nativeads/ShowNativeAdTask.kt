package app.nativeads

import android.view.View
import i9.AdShowListener
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the loaded native ad in the game wall's row: the ad provider fills the row's views (keyed
 * "NativeAdsContainerView", "NativeAdsIconView" ...) and reports through [listener]. Without an ad
 * provider nothing is shown.
 */
class ShowNativeAdTask(
    private val loader: NativeAdLoader,
    private val listener: AdShowListener,
    private val views: Map<String, View>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loader.callbacks?.showNative(loader.activity, listener, views)
    }
}
