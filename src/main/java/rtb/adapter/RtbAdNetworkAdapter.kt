package rtb.adapter

import ads.format.LoadData
import ads.listeners.LoadListener
import ads.load.LoadExtras
import ads.mediation.AdAdapterCallback
import ads.mediation.AdNetworkAdapter
import ads2.UiState
import ads.navidad.loaders.AppServices
import ad.renderer.InterstitialRenderer
import android.app.Activity
import app.ads.bidding.AdBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RtbAdNetworkAdapter(
    val appServices: AppServices,
    val payload: Map<String, Any?>,
    val isTest: Boolean
) : AdNetworkAdapter {

    /**
     * Set by AdInitCoroutine. Calling present before a load has started throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapterCallback: AdAdapterCallback

    lateinit var adapter: InterstitialRenderer

    override fun load(activity: Activity, data: LoadData, listener: LoadListener, extras: LoadExtras?) {
        // Reports data at once. The bid and the renderer come from awaitLoad.
        listener.invoke(UiState.Data2())
    }

    override fun present(activity: Activity) {
        adapterCallback.onShown()

        // Register the internal callback
        adapter.attachCallback(AdBridge(this, 4))
    }

    override fun destroy() {
        // The guard lets destroy run safely after a load that failed before the renderer was
        // created.
        if (::adapter.isInitialized) {
            adapter.release()
        }
    }

    /**
     * Loading runs on IO, and AdInitCoroutine switches to Main to show the ad.
     */
    override suspend fun awaitLoad(activity: Activity, callback: AdAdapterCallback) {
        withContext(
            Dispatchers.IO,
            AdInitCoroutine(this, callback, activity)
        )
    }
}
