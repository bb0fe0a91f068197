package ad.selection

import ads.bidding.AdLoader
import ads.bidding.AdUnitHolder
import ads.mediation.MediationType
import ads.navidad.loaders.AppServices
import ads.rtb.RtbWinnerProvider
import ads.stoppage.SelectionResult
import ads.stoppage.StopSelectionLock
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

    /** The unit loader of the selection the loaders' states were last read for. */
    private var selectionLoader: AdUnitLoader? = null

    /**
     * The step's result for [adRequest] once the loaders hold one (its first element is the
     * SelectionResult), or null while the selection must go on: a stopped selection gives a
     * [StopSelectionLock], an ad of one of the loaders ready in the request's storage a filled
     * result, and loaders that all finished without one (or a pass that ended without one) an
     * unfilled result. A new selection (another unit loader) first sets its loaders back to not run.
     */
    open fun getBids(adRequest: AdRequest, loaders: List<Any>): ArrayList<Any>? {
        if (StopSelectionLock.isAdTypeStopped(adRequest.adType)) return arrayListOf(StopSelectionLock())
        val holders = loaders.filterIsInstance<AdUnitHolder>()
        if (selectionLoader !== adRequest.loader) {
            selectionLoader = adRequest.loader
            holders.forEach { it.state = 0 }
        }
        if (holders.any { adRequest.response.peek(it.adapter) != null }) return arrayListOf(StepResult(true))
        // States above 1 are failed, timed out, cancelled or filtered (1 is loading or loaded); a
        // request index above 0 means a whole pass of the selection ended without a result.
        if (adRequest.requestId > 0 || holders.all { it.state > 1 }) return arrayListOf(StepResult(false))
        return null
    }

    /** The result of a selection step that ran its loaders. */
    private class StepResult(private val filled: Boolean) : SelectionResult {
        override fun isFilled(): Boolean = filled
    }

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
