/*
 * Sign-in manager wiring the game account services into the app. initContext fills the
 * late-initialized members, and initAndCheckUpdates initializes the game client, then checks for
 * updates and shows the floating buoy. onActivityResult turns the sign-in screen's result into
 * success or error callbacks. Both of the other entry points read initer, service or scope, so
 * initContext must run first.
 */
package meldelor

import android.app.Activity
import android.content.Context
import android.content.Intent
import authmodel.HuaweiAuthException
import app.bridge.MultiAdapter
import com.huawei.hms.api.HuaweiMobileServicesUtil
import com.huawei.hms.jos.AppParams
import com.huawei.hms.jos.JosApps
import com.huawei.hms.jos.games.Games
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.utils.ResourceLoaderUtil
import app.services2.ComponentHolder
import app.ads10.GameActivityBase
import app.update.ActivityLifecycleCallbacks
import huaweiservice.HuaweiSignInService
import huaweiservice.InitListener
import app.update.UpdateCheckCallback
import initializer.GameInitializer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import settings.Settings
import signin.SignInManager

internal class MeldeLorPlugin() : SignInManager() {

    lateinit var initer: GameInitializer

    lateinit var service: HuaweiSignInService

    /**
     * Only code 8888, the one launchSignIn starts the screen with, is handled; any other request
     * code is ignored.
     */
    override fun onActivityResult(activity:GameActivityBase, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // request code of the Huawei sign-in activity
            8888 -> {
                // Runs in the main scope set by initContext, so handleSignInResult can suspend
                // without blocking this callback.
                scope.launch {
                    runCatching { service.handleSignInResult(activity,data) }.onSuccess {
                        onSignInSuccess(it)
                    }.onFailure {
                        // Only HuaweiAuthException reaches the error listeners; any other failure
                        // is rethrown inside the launched coroutine.
                        when (it) {
                            is HuaweiAuthException -> onSignInError(it)
                            else -> throw it
                        }
                    }
                }
            }
        }
    }

    override fun initContext(arg: Context) {
        component = ComponentHolder.getInstance()
        config = Settings.getInstance().config
        Settings.getInstance()
        initer = GameInitializer(16)
        service = HuaweiSignInService()
        // The manager's injected members, which nothing else sets (guess): the app's analytics and a main-thread scope.
        analytics = ComponentHolder.analytics
        scope = MainScope()
    }



    /**
     * Suspends until the client's init reports back, then checks for updates, registers lifecycle
     * callbacks and shows the buoy, in that order.
     */
    override suspend fun initAndCheckUpdates(activity:Activity) {

        // fails if initContext has not run yet
        with(initer) {
            suspendCancellableCoroutine<Unit> { continuation ->
                HuaweiMobileServicesUtil.setApplication(activity.application)
                val params = AppParams(
                    AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME,
                    MultiAdapter(activity,12)
                )
                val joser= JosApps.getJosAppsClient(activity)
                ResourceLoaderUtil.setmContext(activity)
                val result= joser.init(params)
                // Both listeners share one continuation; the success listener is built with 0 and
                // the failure listener with 1.
                result.addOnSuccessListener(InitListener(continuation, 0))
                result.addOnFailureListener(InitListener(continuation, 1))
            }
            // Reached only after an InitListener resumes the coroutine above; UpdateCheckCallback
            // receives both the client and the activity.
            val client = JosApps.getAppUpdateClient(activity)
            client.checkAppUpdate(
                activity, UpdateCheckCallback(client,activity)
            )
            val b=ActivityLifecycleCallbacks(activity, 0)
            activity.application.registerActivityLifecycleCallbacks(b)
            val buo=Games.getBuoyClient(activity)
            buo.showFloatWindow()
        }
    }

}
