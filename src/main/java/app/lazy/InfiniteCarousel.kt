/*
 * Shows welcome-screen icons in a horizontally snapping LazyRow that, when infinite, opens at a
 * very large start index so it can be scrolled either way. It also wraps the row in a rubber-band
 * overscroll effect. InfiniteCarousel derives the start index, builds the list state and the snap
 * fling behaviour from it, and hands the state to three launched effects keyed on the index, the
 * infinite flag and the state. The overscroll modifier holds an Animatable offset per call site;
 * its nested scroll connection writes that offset and its graphics layer reads it as a
 * translation.
 */
package app.lazy

import android.content.res.Resources
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.config.WelcomeScreenIcon
import app.bridge.MultiActionLambda
import com.ixtenix.felis.lanvitec.welcomescreen.analytics.data.IconData
import kotlin.time.Duration.Companion.milliseconds

val edgeSpacing: Int = (30 / Resources.getSystem().displayMetrics.density).toInt()
val animationDuration = 150.milliseconds

@Composable
fun InfiniteCarousel(
    infinite: Boolean,
    items: List<WelcomeScreenIcon>,
    itemContent: @Composable ((WelcomeScreenIcon) -> Unit),
    scrollValue: MultiActionLambda,
) {
    // n must be nonzero when infinite is true, because start % n would otherwise throw
    // ArithmeticException.
    val n = items.size

    // An infinite carousel starts far into a very long list so it can be scrolled both ways
    val start = 1073741823 // 2^30 - 1
    // With start = q·n + r, the index is q·n − 1, so it is always n − 1 modulo n; for n = 5 it is
    // 1073741819, and 1073741819 % 5 = 4.
    val index = if (infinite) start - 1 - start % n else 0

    // The initial position is read only on first composition, so later changes to index reach the
    // list only through the effect below.
    val state = rememberLazyListState(if (infinite) index else 0)
    // SnapPosition.Start makes a fling settle with an item aligned to the row's start edge.
    val flingBehaviour = rememberSnapFlingBehavior(state, SnapPosition.Start)

    // Relaunches whenever index changes, which can happen when infinite or the item count changes.
    LaunchedEffect(index) {
        ScrollToItemEffect(index, state)
    }

    // The horizontal axis makes the rubber-band offset apply as translationX, along the row's
    // scroll direction.
    val orientationSpecific = Modifier.overscroll(orientation = Orientation.Horizontal)

    Box(
        modifier = orientationSpecific,
        contentAlignment = Alignment.TopStart
    ) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.displayCutout.only(WindowInsetsSides.Start)),
            state = state,
            flingBehavior = flingBehaviour,
        ) {
            // LazyRowContent takes an untyped item lambda and yields an extension that is applied
            // to this LazyListScope; the cast back to WelcomeScreenIcon throws if any other value
            // reaches it.
            LazyRowContent(infinite, items, { item: Any? -> itemContent(item as WelcomeScreenIcon) })(this)
        }
    }

    LaunchedEffect(infinite) {
        ScrollByPageEffect(infinite, state)
    }

    // rememberLazyListState keeps the same state object, so this effect launches once and keeps
    // the items list captured at that first launch.
    LaunchedEffect(state) {
        ScrollSnapshotEffect(state, scrollValue, items)
    }
}

/**
 * Each icon becomes an IconData built from its appId and its zero-based position; an empty list
 * yields an empty list.
 */
fun List<WelcomeScreenIcon>.toIconDataList() =
    mapIndexed { index, item ->
        IconData(item.appId, index)
    }

fun Modifier.overscroll(
    orientation: Orientation = Orientation.Vertical,
    maxOverscroll: Float = 160f,
    scrollFactor: Float = 0.5f,
    enabled: Boolean = true,
    canOverscrollStart: () -> Boolean = { true },
    canOverscrollEnd: () -> Boolean = { true }
): Modifier {
    // When disabled, the chain is returned unchanged, with no nested scroll and no layer.
    if (!enabled) return this
    // composed gives each element that uses this modifier its own scope, offset and connection.
    return composed {
        val scope = rememberCoroutineScope()
        val overscrollOffsetX = remember { Animatable(0f) }
        // remember has no keys, so the connection keeps the arguments from its first composition.
        val overscrollScrollConnection = remember {
            OverscrollNestedScrollConnection(
                orientation,
                canOverscrollEnd,
                canOverscrollStart,
                scrollFactor,
                overscrollOffsetX,
                maxOverscroll,
                scope,
            )
        }
        // The offset is read inside the graphicsLayer block, so offset changes redraw the layer
        // without recomposing.
        nestedScroll(overscrollScrollConnection).graphicsLayer {
            val transition = orientation == Orientation.Vertical
            if (transition) {
                translationY = overscrollOffsetX.value
            } else {
                translationX = overscrollOffsetX.value
            }
            // Clipping keeps the translated content from drawing outside the layer bounds.
            clip = true
        }
    }
}
