package huaweiservice

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.signin.api.SignInMode
import app.signin.api.SignInSuccessInfo
import authmodel.HuaweiAuthException
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.service.AccountAuthService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Signs the player in with the Huawei account (Account Kit) and reads the signed-in account. */
class HuaweiSignInService {

    /** The account client of the sign-in screen; each manual sign-in sets it before starting the screen. */
    lateinit var service: AccountAuthService

    /** Signs in without a screen, with the account that signed in on this device before. */
    suspend fun signIn(activity: FragmentActivity): SignInSuccessInfo {
        val params = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams()
        val account = AccountAuthManager.getService(activity, params).silentSignIn().await()
        return SignInSuccessInfo(account.openId, SignInMode.AUTOMATIC)
    }

    /** The account in the sign-in screen's answer; a failed or canceled screen ends in a HuaweiAuthException. */
    suspend fun handleSignInResult(activity: Activity, data: Intent?): SignInSuccessInfo {
        val account = try {
            AccountAuthManager.parseAuthResultFromIntent(data).await()
        } catch (e: ApiException) {
            throw HuaweiAuthException(e.statusCode, e.message, SignInMode.MANUAL)
        }
        return SignInSuccessInfo(account.openId, SignInMode.MANUAL)
    }

    private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
        addOnSuccessListener(OnSuccessListener { continuation.resume(it) })
        addOnFailureListener(OnFailureListener { continuation.resumeWithException(it) })
    }
}
