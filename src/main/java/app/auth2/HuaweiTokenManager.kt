package app.auth2

import ad.Mutex
import ad.withLock
import dorsatia.ServiceFactory
import android.content.Context
import com.bumptech.glide.g_2
import com.ixtenix.promo.news.install.huawei.dto.PostTokenData
import app.news.huawei.HuaweiRetrofitApi
import loader.Loader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class HuaweiTokenManager : Loader<Context> {
    val clientLazy = g_2.l(ServiceFactory(27))
    val retrofitLazy = g_2.l(ServiceFactory(28))

    private val mutex = Mutex()

    /** The scope the install-link fetches of shown news creatives run in. */
    val scope: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    /**
     * Set only by load; calling requestAccessToken first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Once set, every later call reuses it; nothing in this class clears it.
     */
    var accessToken: String? = null

    override fun load(arg: Context) {
        context = arg
    }

    // Returns the cached token or fetches a new one; the mutex keeps concurrent callers from fetching twice.
    internal suspend fun requestAccessToken(): String =
        mutex.withLock {
            // A failed fetch leaves accessToken null, so the next call tries again.
            accessToken ?: (retrofitLazy.value as HuaweiRetrofitApi)
                    .fetchToken(
                            PostTokenData(
                                    context.getString(R.string.huawei_client_secret),
                                    context.getString(R.string.huawei_client_id)
                            )
                    ).accessToken.also { accessToken = it }
        }

    companion object {
        /** Runs [requestAccessToken] for [continuation], as the Java continuation class calls it. */
        @JvmStatic
        fun `_access$requestAccessToken`(manager: HuaweiTokenManager, continuation: Continuation<String>): Any? =
            suspend { manager.requestAccessToken() }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
