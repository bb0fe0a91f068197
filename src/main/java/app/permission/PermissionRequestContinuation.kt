/*
 * Decides how to ask for a permission and takes exactly one path. A GRANTED state ends with status
 * 0. A non-crucial request that has reached expiryTimes ends with status 1. If the state is
 * NOT_AVAILABLE_TO_REQUEST, only a crucial request with showFixItDialog gets the fix-it dialog,
 * and every other request ends with status 2. Otherwise the code shows the explanation dialog or
 * goes straight to the system prompt. Every path that prompts first calls dialogCloser.navigate()
 * and then increments the request count, so the limit check counts real prompts.
 * PermissionRequestContinuation wraps this function as a suspend block.
 */
package app.permission

import app.navigation.results.NavigateTask
import com.ixtenix.felis.permissions.PermissionRequester
import kotlinx.coroutines.CoroutineScope

internal suspend fun PermissionFlow.requestPermission(
    request: PermissionRequester.PermissionRequest,
    expiryTimes: Int
) {
    val permission = request.permission

    val permissionState = resolveStatus(permission)

    if (permissionState == PermissionState.GRANTED) {
        notifyResult(PermissionStateEmitter(permission, permissionState, 0))
        return
    }

    if (!request.isPermissionCrucial) {
        // A missing count is read as 0. With expiryTimes 3, a non-crucial permission already
        // counted 3 times stops here, because 3 >= 3. Crucial requests never reach this limit
        // check.
        val countPermissionRequests = repository.permissionCounts[permission.getCountKey()] ?: 0

        if (countPermissionRequests >= expiryTimes) {
            notifyResult(PermissionStateEmitter(permission, permissionState, 1))
            return
        }
    }

    if (permissionState == PermissionState.NOT_AVAILABLE_TO_REQUEST) {
        if (request.isPermissionCrucial && request.showFixItDialog) {
            dialogCloser.navigate()
            // The fix-it path also counts as a request, so it too moves the permission toward
            // expiryTimes.
            repository.incrementCount(permission)
            dialogController.showRationaleOrFallback(activity, request)
        } else {
            notifyResult(PermissionStateEmitter(permission, permissionState, 2))
        }
        return
    }

    if (request.showExplanationDialogs) {
        dialogCloser.navigate()
        repository.incrementCount(permission)
        val rationaleTextId = permission.getRationaleTextId()
        if (rationaleTextId != null) {
            val iconId = permission.getIconName()
                ?.let { activity.resources.getIdentifier(it, "drawable", activity.packageName) }
                ?: 0
            val args = PermissionDialogFragmentArgs(
                textId = rationaleTextId,
                iconDrawableId = iconId,
                positiveButtonId = 2132017748,
                0,
            ).toBundle()
            dialogController.pendingRequest = request
            dialogController.navigation.launchNavigation(
                NavigateTask(
                    navigationId = R.id.permission_dialog_graph,
                    dialogController.navigation,
                    true,
                    destinationId = RequestCodes.REQ_CODE_EXPLANATION_DIALOG,
                    args = args
                )
            )
        } else {
            // Without rationale text, the explanation dialog is skipped and the system prompt is
            // shown through the listener's controller and activity. The count was already
            // incremented above.
            val listener = dialogController.listener
            listener.dialogController.showSystemPermissionRequest(listener.activity, request)
        }
        return
    }

    // With explanation dialogs off, the code closes, counts and opens the system prompt directly.
    dialogCloser.navigate()
    repository.incrementCount(permission)
    dialogController.showSystemPermissionRequest(activity, request)
}

/** The coroutine of one permission request: runs [requestPermission] of [requester] for [request]. */
class PermissionRequestContinuation(
    private val request: PermissionRequester.PermissionRequest,
    private val requester: PermissionFlow,
    private val expiryTimes: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requester.requestPermission(request, expiryTimes)
    }
}
