package rtb.adapter

import android.app.Activity
import ads2.AdCallback
import ads2.AdLoader
import app.ads.loader.LoadResult
import app.ads.placement.AdData
import ad.renderer.InterstitialRenderer
import ads.navidad.loaders.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RewardedAdapter(
    val appServices: AppServices,
    val payload: Map<String, Any?>,
    val enabled: Boolean,
) : AdLoader {
    lateinit var adapterCallback: AdCallback
    lateinit var adapter: InterstitialRenderer

    /**
     * Reports Ready immediately; fetching and rendering happen in awaitLoad.
     */
    override fun load(
        activity: Activity,
        data: AdData,
        listener: (LoadResult) -> Unit,
        callback: () -> Unit,
    ): Unit {
        listener
            .invoke(
                LoadResult.Ready(),
            )
    }

    /**
     * Reads both lateinit fields, so it throws UninitializedPropertyAccessException unless a load
     * assigned them.
     */
    override fun destroy(activity: Activity): Unit {
        this.adapterCallback.onClosed()
        this.adapter.onTrack(
            RewardedEventListener(this@RewardedAdapter),
        )
    }

    override fun release(): Unit {
        // adapter stays unset when the response carried an error.
        if (this::adapter.isInitialized) {
            this.adapter
                .release()
        }
    }

    override suspend fun awaitLoad(
        activity: Activity,
        listener: AdCallback,
    ): Unit {
        // Loading runs on IO; rendering switches to Main inside the load coroutine.
        withContext(Dispatchers.IO) {
            RewardedLoadCoroutine(this@RewardedAdapter, listener, activity).run()
        }
    }
}
