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

class TalbeVioAdapter(
    val appServices: AppServices,
    val payload: Map<String, Any?>,
    val enabled: Boolean,
) : AdLoader {
    lateinit var adapterCallback: AdCallback
    lateinit var adapter: InterstitialRenderer

    /**
     * Reports Ready immediately without doing any work; fetching and rendering happen in
     * awaitLoad.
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
            TalbeVioEventListener(this@TalbeVioAdapter),
        )
    }

    override fun release(): Unit {
        // The renderer is only assigned once a load gets past the response error check.
        if (this::adapter.isInitialized) {
            this.adapter
                .release()
        }
    }

    override suspend fun awaitLoad(
        activity: Activity,
        listener: AdCallback,
    ): Unit {
        // Loading runs on IO; the load coroutine switches to Main itself for rendering.
        withContext(Dispatchers.IO) {
            TalbeVioLoadCoroutine(
                this@TalbeVioAdapter,
                listener,
                activity,
            ).run()
        }
    }
}
