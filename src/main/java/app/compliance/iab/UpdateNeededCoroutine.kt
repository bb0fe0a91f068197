/*
 * Wraps controller.isUpdateNeeded, with the controller's own stateUpdaters and the subject
 * context, in a suspend coroutine block.
 */
package app.compliance.iab

import app.compliance.model.SubjectContext
import kotlinx.coroutines.CoroutineScope

internal fun UpdateNeededCoroutine(
    controller: StateUpdateController,
    subjectContext: SubjectContext
): suspend CoroutineScope.() -> Any? = {
    controller.isUpdateNeeded(
        controller.stateUpdaters,
        subjectContext
    )
}
