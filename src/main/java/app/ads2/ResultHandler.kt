package app.ads2

import android.os.Bundle
import app.fullscreen.RendererLauncher
import app.fullscreen2.LogHolder as PlacementResolver
import app.mraid.AdPlacement
import app.mraid.AdState
import app.mraid.RendererController
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import reporter.BuildReporter

/**
 * The flag picks the target. 0 means interstitial close, 1 renderer controller, 2 renderer
 * launcher and 3 flow context check. Any other flag is a no-op.
 */
class ResultHandler(
    private val dummy: Any,
    private val flag: Int,
) : (Any?, Any?) -> Any?
{

    override fun invoke(p0: Any?, p1: Any?): Any?
    {
        return when (flag)
        {
            0 -> {
                invoke(p0 as String, p1 as Boolean, dummy as InterstitialController)
                null
            }
            1 -> invoke(p0 as Int, p1 as Bundle?, dummy as RendererController)
            2 -> invoke(p0 as Int, p1 as Bundle?, dummy as RendererLauncher)
            3 -> invoke(p0 as Int, p1 as CoroutineContext.Element, dummy as SafeCollector<*>)
            else -> invoke(p0 as String, p1 as Boolean, dummy as BuildReporter)
        }
    }

    operator fun invoke(p0: String, p1: Boolean, controller: InterstitialController)
    {
        // Completes the transition so anything awaiting it resumes. Clearing it lets the next
        // shown interstitial create a fresh one.
        controller.transitionJob?.complete(Unit)
        controller.transitionJob = null
    }

    operator fun invoke(p0: Int, p1: Bundle?, controller: RendererController)
    {
        val error = p1?.let { Pair(it.getString("ERROR_CODE"), it.getString("ERROR_MESSAGE")) }
        // Codes the resolver does not recognise produce null and are dropped.
        val event = PlacementResolver.resolveOption(
            p0,
            error?.first,
            error?.second
        ) ?: return

        when (event)
        {
            // Load results are ignored while expanded, so a reload does not disturb the ad on
            // screen.
            PlacementResolver.LOADED -> if (controller.state != AdState.EXPANDED)
            {
                controller.listener.onLoaded()
            }

            PlacementResolver.LOAD_FAILED -> if (controller.state != AdState.EXPANDED)
            {
                controller.listener.onLoadFailed()
            }

            PlacementResolver.SHOWN -> controller.listener.onShown()

            PlacementResolver.CLICKED -> controller.listener.onClicked()

            PlacementResolver.CLOSED -> controller.listener.onClosed()

            PlacementResolver.SHOW_ERROR -> controller.listener.onShowError("Error code: ${event.errorCode}, message: ${event.errorMessage}")

            PlacementResolver.LOAD_ERROR -> controller.listener.onLoadError("Error code: ${event.errorCode}, message: ${event.errorMessage}")

            PlacementResolver.EXPAND ->
                // Nothing to do if the ad is already shown as interstitial
                if (controller.placement != AdPlacement.INTERSTITIAL)
                {
                    // Switching placement to INTERSTITIAL makes a repeated EXPAND skip this
                    // branch.
                    controller.state = AdState.EXPANDED
                    controller.placement = AdPlacement.INTERSTITIAL
                    controller.renderer?.activity?.let { activity ->
                        controller.scope.launch(Dispatchers.Main) {
                            controller.createView(activity)
                        }
                    }
                }

            else -> Unit
        }
    }

    operator fun invoke(p0: Int, p1: Bundle?, controller: RendererLauncher)
    {
        val error = p1?.let { Pair(it.getString("ERROR_CODE"), it.getString("ERROR_MESSAGE")) }
        val event = PlacementResolver.resolveOption(
            p0,
            error?.first,
            error?.second
        ) ?: return

        when (event)
        {
            PlacementResolver.LOADED -> controller.listener.onLoaded()
            PlacementResolver.LOAD_FAILED -> controller.listener.onLoadFailed()
            PlacementResolver.SHOWN -> controller.listener.onShown()
            PlacementResolver.CLICKED -> controller.listener.onClicked()
            // A close that carries an error code is reported as a failed close, not a normal one.
            PlacementResolver.CLOSED -> {
                val errorCode = event.errorCode
                if (errorCode != null)
                {
                    controller.listener.onClosedWithError(errorCode, event.errorMessage)
                }
                else
                {
                    controller.listener.onClosed()
                }
            }
            PlacementResolver.SHOW_ERROR -> controller.listener.onShowError("Error code: ${event.errorCode}, message: ${event.errorMessage}")
            PlacementResolver.LOAD_ERROR -> controller.listener.onLoadError("Error code: ${event.errorCode}, message: ${event.errorMessage}")
            else -> Unit
        }
    }

    operator fun invoke(p0: String, p1: Boolean, reporter: BuildReporter): Unit = Unit

    /**
     * Fold step over the emission context. A match increments the count, e.g. 2 becomes 3. A
     * foreign element returns Int.MIN_VALUE. A Job mismatch throws instead.
     */
    operator fun invoke(p0: Int, p1: CoroutineContext.Element, collector: SafeCollector<*>): Int
    {
        val key = p1.key
        val collectElement = collector.collectContext[key]
        when (key)
        {
            Job -> {
                val collectJob = collectElement as Job?
                val emissionParentJob = noContinuationJobs(collectJob, p1 as Job)
                // After skipping scope coroutines, the emitting job must be exactly the
                // collector's job. Otherwise emission came from another coroutine.
                if (emissionParentJob !== collectJob)
                {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                            emissionParentJob + ", expected child of " + collectJob +
                            ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // Without a collector job there is nothing to count, so the value passes through
                // unchanged.
                return if (collectJob != null) p0 + 1 else p0
            }

            else -> {
                // Elements other than Job must be the identical instance the collector saw.
                return if (p1 !== collectElement) Int.MIN_VALUE else p0 + 1
            }
        }
    }

    /**
     * Walks up through scope coroutines until reaching the collector's job or a job that is not a scope coroutine.
     * */
    fun noContinuationJobs(collector: Job?, job: Job?): Job?
    {
        var root: Job? = job
        // Stops at null, at the collector's job, or at the first job that is not a scope
        // coroutine.
        while (root != null && root !== collector && root is ScopeCoroutine<*>)
        {
            root = root.parent
        }
        return root
    }
}
