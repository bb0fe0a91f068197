/*
 * Forwards each non-null WorkInfo and returns true, keeping collection going, only while the work
 * is in a non-terminal state.
 */
package app.billing2

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<WorkInfo?>.workNotFinished(it: WorkInfo?) : Boolean {
    if (it != null) {
        emit(it)
    }
    return it?.state != null && it.state != WorkInfo.State.SUCCEEDED && it.state != WorkInfo.State.FAILED && it.state != WorkInfo.State.CANCELLED
}
