package huaweiservice

import app.signin.api.SignInMode
import authmodel.HuaweiAuthException
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.common.ApiException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Hands the result of the Huawei game SDK's start to the waiting sign-in: [kind] 0 listens for the success and
 * resumes it, 1 for the failure and ends it with that failure (an HMS status as a HuaweiAuthException of the
 * start, mode INIT).
 */
class InitListener(
    private val continuation: CancellableContinuation<Unit>,
    private val kind: Int,
) : OnSuccessListener<Void?>, OnFailureListener {

    override fun onSuccess(result: Void?) {
        if (kind == 0 && continuation.isActive) continuation.resume(Unit)
    }

    override fun onFailure(e: Exception) {
        if (kind != 1 || !continuation.isActive) return
        continuation.resumeWithException(
            if (e is ApiException) HuaweiAuthException(e.statusCode, e.message, SignInMode.INIT) else e
        )
    }
}
