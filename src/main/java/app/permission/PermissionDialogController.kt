/*
 * Keeps the permission request in progress while a dialog or system prompt is on screen, and opens
 * those screens through the navigation host with request codes that PermissionResultListener later
 * matches. Each show method stores pendingRequest before navigating, so the returned result can be
 * tied to its request. navigation and listener are lateinit and must be assigned before any show
 * method runs.
 */
package app.permission

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.savedstate.SavedStateRegistry
import app.navigation.results.NavigateTask
import app.navigation.results.NavigationHostController
import app.navigation2.Destination
import com.ixtenix.felis.permissions.PermissionRequester.PermissionRequest

class PermissionDialogController : SavedStateRegistry.SavedStateProvider {
    var pendingRequest: PermissionRequest? = null

    var settingsOpened = false

    val resultListener = PermissionResultListener(this)
    lateinit var navigation: NavigationHostController
    lateinit var listener: PermissionFlow

    /**
     * With no text id the request is reported straight away as not available to request, with
     * dialogShown false; otherwise the dialog opens under REQ_CODE_FIX_IT_DIALOG.
     */
    fun showRationaleOrFallback(activity: FragmentActivity, request: PermissionRequest) {
        when (val textId = request.permission.textId) {
            null -> listener.handleRequest(request, false, false)
            else -> {
                // An iconName that matches no drawable gives 0 from getIdentifier, the same as a
                // null iconName.
                val bundle = PermissionDialogFragmentArgs(
                    textId = textId.toInt(),
                    iconDrawableId = request.permission.iconName
                        ?.let { activity.resources.getIdentifier(it, "drawable", activity.packageName) }
                        ?: 0,
                    positiveButtonId = R.string.navPermissionDialogName_default,
                    cancelButtonId = R.string.home_permission_default_context_description

                    ).toBundle()
                pendingRequest = request
                navigation.launchNavigation(
                    NavigateTask(
                        R.id.navigation_permission,
                        navigation,
                        true, REQ_CODE_FIX_IT_DIALOG,
                        bundle
                    )
                )
            }

        }
    }

    fun showSystemPermissionRequest(context: FragmentActivity, request: PermissionRequest) {
        pendingRequest = request
        navigation.navigateTo(Destination.DeepLinkDestination(
            deepLink = context.getString(R.string.navPermissionFragmentUri)
                .replace("{manifestPermission}", request.permission.manifestPermission)
        ), requestCode = REQ_CODE_SYSTEM_PERMISSION)
    }

    override fun saveState(): Bundle {
        return bundleOf(
            "pendingRequest" to pendingRequest,
            "applicationSettingsOpened" to settingsOpened
        )
    }
}
