package ad.selection

import ads.bidding.AdLoader
import ads.mediation.MediationType
import ads.navidad.loaders.AppServices
import ads.rtb.RtbWinnerProvider
import ads.telemetry.AdEventJson
import adunit.AdRequest
import adunit.AdUnitLoader
import android.app.Activity
import app.ads.model.AdRequestState
import app.async.LoadStatus
import storage.AdPlacementConfig

/**
 * The base of an ad unit's mediation selectors: one select runs the unit's processors and gives
 * one LoadStatus. Its type is the mediation the config names; [id] is the selector's index.
 */
abstract class RequestExecution(val id: Int) {
    var appServices: AppServices? = null

    /** The storage the running selection fills. */
    var activeStorage: AdPlacementConfig? = null

    abstract fun select(
        activity: Activity,
        requestState: AdRequestState,
        processors: ArrayList<Any>,
        list: List<Any>,
        processors2: ArrayList<AdLoader>?,
        storage: AdPlacementConfig,
        appServices: AppServices,
        adUnitLoader: AdUnitLoader,
    ): LoadStatus

    abstract fun getMediationType(): MediationType

    /**
     * The step's result for [adRequest] once the loaders hold one (its first element is the
     * SelectionResult), or null while the selection must go on.
     */
    abstract fun getBids(adRequest: AdRequest, loaders: List<Any>): ArrayList<Any>?

    open fun getSelectionType(): MediationType = getMediationType()

    fun getAdEventJson(): AdEventJson = AdEventJson.getInstance()

    /** The services and the event JSON under the names the block-finished report reads. */
    val services: AppServices? get() = appServices

    fun adEventJson(): AdEventJson = getAdEventJson()

    companion object {
        /** The RTB adapters among a selection's adapters, which a bidding processor hands its winning contexts on to. */
        @JvmStatic
        fun filterAdapters(adapters: List<Any>): List<RtbWinnerProvider> = adapters.filterIsInstance<RtbWinnerProvider>()
    }
}
