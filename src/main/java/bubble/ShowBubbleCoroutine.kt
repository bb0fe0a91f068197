/*
 * Shows a bubble in a container's sole FrameLayout child, after storing the container weakly on
 * the host; onShown and onHidden are passed as the adapter's reward and fail callbacks.
 */
package bubble

import android.view.ViewGroup
import android.widget.FrameLayout
import adcallback.AdCallbackAdapter
import java.lang.ref.WeakReference

internal class ShowBubbleCoroutine(
    private val host: BubbleHost,
    private val container: ViewGroup,
    private val onShown: () -> Unit,
    private val onHidden: () -> Unit
) {

    fun show() {
        if (host.containerRef?.get() != container) {
            host.containerRef = WeakReference(container)
        }

        // Example: one FrameLayout child yields it; two children or one non-FrameLayout child
        // yield null, and nothing is shown.
        val parent = host.containerRef?.get()
            ?.takeIf { it.childCount == 1 }
            ?.getChildAt(0)
            ?.takeIf { it is FrameLayout } as? FrameLayout

        if (parent != null) {
            host.bubbleManager?.showDreamBubble(
                host.activity,
                parent,
                AdCallbackAdapter().apply {
                    onRewardCallback = onShown
                    onFailCallback = onHidden
                }
            )
        }
    }
}
