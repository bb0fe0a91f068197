/*
 * Wraps controller.updateStateAsync for the given subject context in a suspend block usable as a
 * coroutine body.
 */
package app.compliance.iab

import app.compliance.model.SubjectContext
import kotlinx.coroutines.CoroutineScope

internal fun UpdateStateCoroutine(
    controller: StateUpdateController,
    subjectContext: SubjectContext
): suspend CoroutineScope.() -> Unit = {
    controller.updateStateAsync(subjectContext)
}
