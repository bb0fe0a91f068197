package app.showcase

import androidx.compose.foundation.lazy.LazyListState
import app.functional.OneArgFunction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows a list's scrolling (kind 5: the welcome carousel's): each time a scroll stops, [action] gets the
 * items now shown, in order, without repeats; the positions wrap around [items], as the endless carousel
 * repeats them.
 */
class ShowCaseFlowCollector(
    val listState: LazyListState,
    val kind: Int,
    val action: OneArgFunction,
    val items: List<Any>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (items.isEmpty()) return
        val shown = listState.layoutInfo.visibleItemsInfo.map { items[it.index % items.size] }.distinct()
        action.invoke(shown)
    }
}
