/*
 * When forward is true, scrolls to the item after the first visible one. Otherwise, if the list
 * can still scroll forward, it scrolls edgeSpacing forward and then the same distance back, each
 * taking animationDuration.
 */
package app.lazy

import android.content.res.Resources
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollByPageEffect(
    forward: Boolean,
    listState: LazyListState,
) {

    if (forward) {
        val targetIndex = listState.firstVisibleItemIndex + 1
        listState.animateScrollToItem(targetIndex)
    } else {
        if (!listState.canScrollForward)
            return

        // edgeSpacing is scaled by the system density and truncated to whole pixels, so both
        // scrolls cover the same distance; for example, 16 at density 2.5 gives 40 px.
        val scrollDelta = (edgeSpacing
                * Resources.getSystem().displayMetrics.density).toInt().toFloat()

        // 先向前滚动一段，再滚回原处
        listState.animateScrollBy(
            scrollDelta,
            animationSpec = tween(
                durationMillis = animationDuration.inWholeMilliseconds.toInt()
            )
        )
        listState.animateScrollBy(
            -scrollDelta,
            animationSpec = tween(
                durationMillis = animationDuration.inWholeMilliseconds.toInt()
            )
        )
    }
}
