/*
 * Routes ad renderer callbacks, given as an event code and an optional Bundle, to listeners, and
 * completes an interstitial's pending transition. The untyped invoke casts its two arguments
 * according to the flag and calls the matching typed overload. Each renderer overload turns the
 * code and the Bundle's ERROR_CODE and ERROR_MESSAGE strings into an event through resolveOption,
 * and ignores codes that resolve to null.
 */
package app.ads2

import android.os.Bundle
import app.fullscreen.RendererLauncher
import app.fullscreen2.LogHolder as PlacementResolver
import app.mraid.AdPlacement
import app.mraid.AdState
import app.mraid.RendererController
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reporter.BuildReporter

/**
 * The flag picks the target. 0 means interstitial close, 1 renderer controller and 2 renderer
 * launcher (3, kotlinx's flow context check, is library-internal and left out). Any other flag is
 * a no-op.
 */
class ResultHandler(
    private val dummy: Any,
    private val flag: Int,
) : (Any?, Any?) -> Any?
{

    /**
     * Callers must pass arguments matching the flag: flag 0 expects a String and a Boolean, and
     * flags 1 and 2 an Int and a nullable Bundle; otherwise the casts throw ClassCastException.
     */
    override fun invoke(p0: Any?, p1: Any?): Any?
    {
        return when (flag)
        {
            0 -> {
                // The interstitial overload returns Unit, so this branch hands back null
                // explicitly.
                invoke(p0 as String, p1 as Boolean, dummy as InterstitialController)
                null
            }
            1 -> invoke(p0 as Int, p1 as Bundle?, dummy as RendererController)
            2 -> invoke(p0 as Int, p1 as Bundle?, dummy as RendererLauncher)
            else -> invoke(p0 as String, p1 as Boolean, dummy as BuildReporter)
        }
    }

    operator fun invoke(p0: String, p1: Boolean, controller: InterstitialController)
    {
        // Completing the job lets whatever awaits the transition continue; clearing it means a
        // repeated callback finds null and does nothing.
        controller.transitionJob?.complete(Unit)
        controller.transitionJob = null
    }

    operator fun invoke(p0: Int, p1: Bundle?, controller: RendererController)
    {
        // With no Bundle, both error values passed on are null.
        val error = p1?.let { Pair(it.getString("ERROR_CODE"), it.getString("ERROR_MESSAGE")) }
        val event = PlacementResolver.resolveOption(
            p0,
            error?.first,
            error?.second
        ) ?: return

        when (event)
        {
            // Load results are dropped while the ad is expanded, so a late load event does not
            // fire onLoaded or onLoadFailed again.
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
                    // State and placement change before the view is built, so later LOADED and
                    // LOAD_FAILED events are suppressed; the view is only built, on the main
                    // thread, if the renderer still has an activity.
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
            // A close carrying an error code goes to onClosedWithError; a message without a code
            // still counts as a plain close.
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
}
