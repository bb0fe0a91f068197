/*
 * Adapts a MANUAL_NEWS RTB ad to the InterstitialAd2 contract. load only reports UiState.Data2 and
 * fetches nothing; the real work is in awaitLoad, which hands off to TalbeVioLoadCoroutine on the
 * IO dispatcher. That coroutine fills adapterCallback and adapter, which present and destroy later
 * read, so present is only usable after awaitLoad has built the renderer.
 */
package rtb.adapter

import android.app.Activity
import ads2.AdCallback
import ads2.InterstitialAd2
import ads2.UiState
import ads.options.LoadOptions
import ads.model.AdData
import channels.ResultCallback
import ad.renderer.InterstitialRenderer
import ads.navidad.loaders.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TalbeVioAdapter(
    val appServices: AppServices,
    val payload: Map<String, Any?>,
    val enabled: Boolean,
) : InterstitialAd2 {
    lateinit var adapterCallback: AdCallback
    lateinit var adapter: InterstitialRenderer

    override fun load(
        activity: Activity,
        data: AdData,
        listener: ResultCallback,
        callback: LoadOptions,
    ): Unit {
        listener
            .invoke(
                UiState.Data2(),
            )
    }

    override fun present(activity: Activity): Unit {
        this.adapterCallback.onDismissed()
        this.adapter.onTrack(
            TalbeVioEventListener(this@TalbeVioAdapter),
        )
    }

    override fun destroy(): Unit {
        // Loading can fail before the renderer is built, and reading an unset lateinit would
        // throw, so destroy checks first.
        if (this::adapter.isInitialized) {
            this.adapter
                .release()
        }
    }

    override suspend fun awaitLoad(
        activity: Activity,
        listener: AdCallback,
    ): Unit {
        withContext(Dispatchers.IO) {
            TalbeVioLoadCoroutine(
                this@TalbeVioAdapter,
                listener,
                activity,
            ).run()
        }
    }
}
