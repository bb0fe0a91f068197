/*
 * Suspends while it collects a snapshot flow built from the list state, passing each emission
 * through FilteredFlowCollector into ShowCaseFlowCollector along with scrollValue and the items.
 */
package app.lazy

import ad.block.BlockSupplier
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.bridge.MultiActionLambda
import app.billing2.FilteredFlowCollector
import app.showcase.ShowCaseFlowCollector

suspend fun ScrollSnapshotEffect(
    listState: LazyListState,
    scrollValue: MultiActionLambda,
    items: List<Any>
){
    snapshotFlow(BlockSupplier(listState, 5))
        .collect(
            FilteredFlowCollector(
                ShowCaseFlowCollector(listState, 5, scrollValue, items),
                3
            )
        )
}
