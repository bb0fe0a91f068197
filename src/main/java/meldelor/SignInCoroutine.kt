/*
 * Runs the automatic sign-in and maps its outcome onto the manager's success and error callbacks,
 * tagging every reported error as an automatic sign-in.
 */
package meldelor

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import authmodel.HuaweiAuthException
import authmodel.SignInType
import com.huawei.hms.common.ApiException
import kotlinx.coroutines.launch

internal suspend fun MeldeLorPlugin.signInCoroutine(activity:FragmentActivity) {
    runCatching {
        service.signIn(activity)
    }.onSuccess {
        onSignInSuccess(it)
    }.onFailure {
        // Auth errors keep their code and message, while API errors become code 1003 with the
        // status code in the message; anything else is rethrown.
        when (it) {
            is HuaweiAuthException -> onSignInError(HuaweiAuthException(it.code,it.message,SignInType.AUTOMATIC))
            is ApiException -> onSignInError(HuaweiAuthException(1003,"Huawei api exception code: ${it.statusCode} message: ${it.message}",SignInType.AUTOMATIC))
            else -> throw it
        }
    }
}

/** Starts the automatic sign-in in the manager's scope; its outcome reaches the sign-in listeners. */
internal fun MeldeLorPlugin.launchSignInAutomatically(activity: Activity) {
    scope.launch { signInCoroutine(activity as FragmentActivity) }
}
