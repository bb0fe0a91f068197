/*
 * Handles the user's answer to a permission prompt. It first bumps the permission's request count
 * and saves the choice, and only then sends an analytics event, so both storage writes finish
 * before any result goes out. Acceptance ends with status 0. On a denial, shouldShowRationale
 * splits the path. When it is true, the code shows the fix-it dialog or ends with status 1. When
 * it is false and explanation dialogs are on, the code opens the denied dialog, or, if there is no
 * denied text, notifies listeners directly. Otherwise it ends with status 2.
 */
package app.permission

import app.analytics2.AnalyticsEvent
import app.navigation.results.NavigateTask
import com.ixtenix.felis.permissions.PermissionRequester
import kotlinx.coroutines.withContext

internal suspend fun PermissionFlow.grantPermission(
    request: PermissionRequester.PermissionRequest,
    isAccepted: Boolean
) {
    val permission = request.permission

    // Both storage calls run on repository.storageDispatcher, one after the other, and the
    // analytics call below waits for them.
    withContext(repository.storageDispatcher) { repository.incrementCount(permission) }
    withContext(repository.storageDispatcher) { SavePermissionCoroutine(repository, permission, isAccepted) }

    val permissionName = permission.getRequestName().lowercase()
    // On a denial param2 is null, so the event then carries only the permission name.
    val actionParam = if (isAccepted) "allow" else null

    analytics.sendSnapshot(
        AnalyticsEvent(
            groupId = "permissions",
            eventId = "privacy-permission",
            alwaysEnabled = true,
            param1 = permissionName,
            param2 = actionParam,
            immediate = true,
        )
    )

    if (isAccepted) {
        notifyResult(FixedStatusEmitter(permission, 0))
        return
    }

    val shouldShowWarning = shouldShowRationale(permission)

    if (shouldShowWarning) {
        if (request.showFixItDialog) {
            dialogController.showRationaleOrFallback(activity, request)
        } else {
            notifyResult(FixedStatusEmitter(permission, 1))
        }
    } else if (request.showExplanationDialogs) {
        val deniedTextId = permission.getDeniedTextId()
        // With no denied text there is no dialog. The dialog closer runs, and listeners get
        // AVAILABLE_TO_REQUEST with wasDialogShown set to true.
        if (deniedTextId != null) {
            val iconId = permission.getIconName()
                ?.let { activity.resources.getIdentifier(it, "drawable", activity.packageName) }
                ?: 0
            val args = PermissionDialogFragmentArgs(
                textId = deniedTextId,
                iconDrawableId = iconId,
                positiveButtonId = 2132017748,
                0,
            ).toBundle()
            // The request is stored on the controller before navigation to the denied dialog
            // starts.
            dialogController.pendingRequest = request
            dialogController.navigation.launchNavigation(
                NavigateTask(
                    navigationId = R.id.permission_dialog_graph,
                    dialogController.navigation,
                    true,
                    destinationId = RequestCodes.REQ_CODE_AFTER_DENY_DIALOG,
                    args = args
                )
            )
        } else {
            dialogController.listener.dialogCloser.onClose()
            dialogController.listener.listener.notifyListeners(
                PermissionRequestResult(permission, PermissionState.AVAILABLE_TO_REQUEST, wasDialogShown = true)
            )
        }
    } else {
        notifyResult(FixedStatusEmitter(permission, 2))
    }
}
