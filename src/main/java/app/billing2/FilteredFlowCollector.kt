/*
 * Forwards items to the upstream collector according to kind: 0 passes only Purchase items whose
 * processor state is Expired, 1 treats each item as a flow and emits all of its values, 2 drops
 * nulls, and any other kind passes only Booleans that are false.
 */
package app.billing2

import app.billing.db.PurchaseState
import com.ixtenix.felis.billing.core.database.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class FilteredFlowCollector(
    private val upstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(item: Any?) {
        when (kind) {
            0 -> {
                // An item that is not a Purchase makes this cast throw ClassCastException.
                if ((item as Purchase).processorState == PurchaseState.Expired) {
                    upstream.emit(item)
                }
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val source = item as Flow<Any?>
                upstream.emitAll(source)
                return Unit
            }
            2 -> {
                if (item != null) {
                    upstream.emit(item)
                }
                return Unit
            }
            else -> {
                if (!(item as Boolean)) {
                    upstream.emit(item)
                }
                return Unit
            }
        }
    }
}
