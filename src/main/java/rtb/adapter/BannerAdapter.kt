/*
 * Wraps an RTB banner behind the BannerAd interface. load only reports UiState.Data2 to its
 * callback straight away. The real work is in awaitLoad, which hands this adapter to a
 * BannerLoadCoroutine on the IO dispatcher; that coroutine fills adapterCallback and adapter. show
 * reads both lateinit fields, so it needs a load that got past the failure check. destroy is the
 * only member that checks whether adapter was set.
 */
package rtb.adapter

import ads.model.AdData
import ads.format.AdShowMode
import ads.navidad.loaders.AppServices
import ad.renderer.InterstitialRenderer
import ads2.AdCallback
import ads2.BannerAd
import ads2.UiState
import ads.options.LoadOptions
import android.app.Activity
import android.view.View
import app.ads.bidding.AdBridge
import app.ads11.AdListenerForwarder
import channels.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerAdapter(
    val appServices: AppServices,
    val payload: Map<*, *>,
    val debug: Boolean,
) : BannerAd {
    lateinit var adapterCallback: AdCallback
    lateinit var adapter: InterstitialRenderer

    override fun load(
        activity: Activity,
        data: AdData,
        callback: ResultCallback,
        options: LoadOptions,
    ) { callback(UiState.Data2()); }

    override fun attach(activity: Activity) {
        AdShowMode.NORMAL
    }

    override fun detach(activity: Activity) {
        AdShowMode.NORMAL
    }

    override fun destroy() {
        if (::adapter.isInitialized) {
            adapter.release()
        }
    }

    override suspend fun awaitLoad(activity: Activity, callback: AdCallback) {
        withContext(Dispatchers.IO) {
            // The cast throws ClassCastException unless callback is an AdListenerForwarder, and
            // awaitLoad suspends until the whole load path returns.
            val loader = BannerLoadCoroutine(this@BannerAdapter, callback as AdListenerForwarder, activity)
            loader.run()
        }
    }

    override fun show(): View? {
        adapterCallback.onDismissed()
        val bridge = AdBridge(this, 5)
        return adapter.createView(bridge)
    }
}
