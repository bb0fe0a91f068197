package ellaro.screen

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads10.GameActivityBase
import app.events.AdEventListener
import app.events.LoadingScreenView
import app.events.showProgress
import app.json.io.ApiHelpers
import app.lifecycle2.FlavorUtils
import base.PlayerUiData
import app.login.flow.antiAddictionCheck
import app.login.flow.AuthSessionManager
import app.bridge.MultiActionLambda
import app.init.AdClientIndexMap as SwitchSupplier
import org.slf4j.LoggerFactory
import app.navigation2.ValueCallback2
import app.navigation2.findNavigation
import app.navigation.results.NavigationHostController
import loader.Loader
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import java.util.ArrayList
import java.util.ServiceLoader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class EllaRoScreen(activity: GameActivityBase) : ValueCallback2, DefaultLifecycleObserver {
    private val context: Context = activity
    /**
     * SupervisorJob lets cancelChildren stop the running jobs while leaving the scope usable for a
     * later startProgress.
     */
    internal val loadingScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val logger = LoggerFactory.getLogger(TAG)
    internal var finishHandler: AuthSessionManager? = null

    /**
     * Written by the collector on the IO dispatcher and read from lifecycle callbacks.
     */
    @Volatile internal var progress = 0f
    /**
     * A full run of ten ticks takes about 5 s with the longer delay and about 3 s with the shorter
     * one.
     */
    private val tickDelay: Long =
        if (FlavorUtils.isChinaGeneral(context)) 500L else 300L

    private val progressFlow: Flow<Float> =
        flow {
            while (progress < 1f) {
                emit(1 * 0.1f)
                delay(tickDelay)
            }
        }

    private var progressJob: Job? = null
    var friendsProvider: AdEventListener? = null
    val activity: GameActivityBase = activity

    @Volatile internal var hidden = false

    @Volatile var pendingDismiss = false
    var active = false

    override fun onChanged(hidden: Boolean) {
        this.hidden = hidden
        if (hidden) {
            // Progress keeps its value, so becoming visible again resumes from where it stopped.
            // Cancelling below 1 shows no dialog.
            loadingScope.coroutineContext.cancelChildren()
        } else if (pendingDismiss) {
            // The flag is cleared first so teardown runs once.
            pendingDismiss = false
            (context as PlayerUiData).tearDownGame()
        } else {
            startProgress()
        }
    }

    fun hasProvider(): Boolean = friendsProvider != null

    fun reportProgress(f: Float) {
        FelisErrorReporting.reportBreadcrumb("EllaRoScreen", f.toString())
        val provider = friendsProvider
        if (provider != null) {
            val view = provider as LoadingScreenView
            view.lifecycleScope!!.launch { showProgress(view, f) }
        }
    }

    init {
        val iterator =
            ServiceLoader.load(AdEventListener::class.java, AdEventListener::class.java.classLoader).iterator()
        val providers = ArrayList<AdEventListener>()
        while (iterator.hasNext()) {
            val provider = iterator.next()
            (provider as Loader<Any?>).load(activity)
            providers.add(provider)
        }
        // Every provider is loaded before the count check, so a duplicate is still loaded before
        // this throws. With no provider, reportProgress only records breadcrumbs.
        if (providers.size > 1) {
            throw IllegalStateException(
                "Multiple implementations available when expecting only one for: '" +
                    AdEventListener::class.java.name + "'"
            )
        }
        friendsProvider = providers.firstOrNull()
        activity.lifecycle.addObserver(this)

        (findNavigation(activity) as NavigationHostController).addBackStackListener(activity, this)
    }

    private fun startProgress() {
        if (!active) return
        // This prevents a second collector from adding to progress while one is running.
        if (progressJob != null && progressJob?.isActive == true) return

        progressJob =
            loadingScope.launch {
                try {
                    progressFlow.collect(EmitDispatcher(this@EllaRoScreen, 0))
                } catch (e: CancellationException) {
                    // Progress reaching 1 cancels the collection; only then the dialog follows
                    if (progress >= 1.0f) {
                        showPostLoadingDialog()
                    }
                }
            }
    }

    private fun showPostLoadingDialog() {
        // The handler is cleared afterwards, so the dialog starts at most once for each assigned
        // handler.
        finishHandler?.run {
            ApiHelpers.log("Running onFinish()...")
            activityScope.launch {
                antiAddictionCheck(
                    SwitchSupplier(this@EllaRoScreen, 3),
                    MultiActionLambda(this@EllaRoScreen, 3)
                )
            }
        }
        finishHandler = null
    }

    override fun onPause(owner: LifecycleOwner) {
        // Pausing stops the ticks without resetting progress.
        loadingScope.coroutineContext.cancelChildren()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!hidden) startProgress()
    }

    companion object {
        private const val TAG = "EllaRoScreen"
    }
}
