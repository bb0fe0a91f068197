/*
 * Binds an ad slot to a container supplied by the caller and creates its banner layout lazily.
 * initialize must run before getProviderAdView, because it sets adParentRoot and adBannerLayout.
 * getProviderAdView checks the calling thread through the adapter's dispatcher and stores the show
 * callback on the adapter state.
 */
package ads.provider

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.async.CallbackDispatcher
import app.ads11.NetworkAdAdapter
import ads.scene.AdSlot
import ad.adapter.callback.AdEventListener
import ad.adapter.callback.AdInfo
import display.AdAdapter

class AdContainerProvider(mode: Int) : AdSlot(mode) {

    override fun initialize(activity: Activity?, appAdContainer: ViewGroup?) {
        if (appAdContainer == null) {
            throw IllegalArgumentException("appAdContainer must not be null!")
        }
        (this.adParentRoot as ViewGroup?)?.removeAllViews()
        this.adParentRoot = appAdContainer
        // The banner layout is built only on the first call and is kept across later rebindings.
        if (this.adBannerLayout == null) {
            adBannerLayout = BannerAdProvider(activity)
        }
    }

    override fun getProviderAdView(adAdapter: AdInfo, adAdapterShowCallback: AdEventListener): View? {
        // The incoming AdInfo must really be a NetworkAdAdapter; any other type throws
        // ClassCastException here.
        val adapter = (adAdapter as AdAdapter) as NetworkAdAdapter
        val dispatcher = adapter.taskExecutorService as CallbackDispatcher
        dispatcher.checkMainThread()
        adapter.adapterState.adLoader = adAdapterShowCallback
        throw NullPointerException()
    }
}
