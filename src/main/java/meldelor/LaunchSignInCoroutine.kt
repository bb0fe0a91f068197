/*
 * Opens the interactive game sign-in screen, requesting an authorization code, and keeps the auth
 * service it builds on the plugin's sign-in service.
 */
package meldelor

import android.app.Activity
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun MeldeLorPlugin.launchSignIn(activity:Activity) {
    val signInService = service
    suspendCancellableCoroutine<Unit> { continuation ->
        val authParams=AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
            .setAuthorizationCode().createParams()
        signInService.service= AccountAuthManager.getService(activity,authParams)

        val intent=signInService.service.signInIntent


        // request code of the Huawei sign-in activity
        activity.startActivityForResult(intent, 8888)
        // Resumes right after the screen starts, so callers do not wait for the user; the outcome
        // arrives through onActivityResult under code 8888.
        continuation.resume(Unit)
    }
}
