/*
 * Holds the scope, optional bubble provider and activity that ShowBubbleCoroutine uses to show a
 * bubble.
 */
package bubble

import i9.AdProvider
import android.app.Activity
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

internal class BubbleHost(
    val scope: CoroutineScope,
    val bubbleManager: AdProvider?,
    val activity: Activity
) : BubbleLifecycle {

    /**
     * Held weakly; null until the first show, replaced when the container changes.
     */
    var containerRef: WeakReference<ViewGroup>? = null
}
