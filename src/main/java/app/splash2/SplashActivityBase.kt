/*
 * A splash activity that either closes a duplicate launch or shows a Lottie animation with
 * optional audio before opening Main. onCreate looks up both raw resources by name and starts
 * audio preparation as audioJob. onStart launches animationJob, which waits briefly on that audio,
 * and the animation's end calls navigateToMain. Navigation proceeds only while resumed; otherwise
 * exitPending defers it to onResume.
 */
package app.splash2

import android.app.ActivityManager
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.animation.DispatchRunnable
import app.callbacks.ActivityCallback
import app.component.component
import app.events.SplashTaskEvent
import app.graphics.TypeAdapter
import app.lifecycle2.FlavorUtils
import app.orientation.ActivityRegistry
import app.orientation.OrientationController
import app.ui.SystemBars
import app.services2.ComponentHolder
import app.component.ComponentHolder as AppComponentHolder
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class SplashActivityBase : AppCompatActivity() {

    /**
     * This is set only when an audio resource exists, and prepareAudioCoroutine nulls it when
     * done. So awaitAudioCoroutine returns immediately once audio is ready or if none was
     * requested.
     */
    var audioJob: Deferred<Unit>? = null

    // Animation
    var animationJob: Job? = null
    lateinit var animationView: LottieAnimationView
    /**
     * This stays 0 when the named raw resource is missing, since getIdentifier returns 0, and that
     * selects the two-second delay path.
     */
    var animationResId = 0
    /**
     * Any nonzero value makes a later onStart, for example after onStop, navigate immediately
     * instead of replaying.
     */
    var animationPlays = 0
    @JvmField
    var audioResId = 0
    /**
     * SplashAnimationListener starts and stops this player, and the background release paths use
     * it.
     */
    @JvmField
    var player: MediaPlayer? = null

    private val splashDelegate = s0_2(this)

    init {
        ActivityRegistry.register(this, ActivityCallback(this, 2))
    }

    val lifecycleLogger = OrientationController(this, lifecycleScope)
    private val preloader = TypeAdapter(23)

    /**
     * This is true between onResume and onPause, and navigateToMain checks it.
     */
    private var resumed: Boolean = false
    /**
     * navigateToMain sets this while not resumed, and onResume consumes it once.
     */
    private var exitPending: Boolean = false

    val exitListener = SplashAnimationListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val analyticsManager = ComponentHolder.analytics
        // A launch carrying FLAG_ACTIVITY_NEW_DOCUMENT drops its task and restarts the package's
        // launch intent with CLEAR_TOP and SINGLE_TOP.
        if ((intent.flags and Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0) {
            finishAndRemoveTask()

            startActivity(packageManager.getLaunchIntentForPackage(packageName)!!.apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
            // overridePendingTransition is deprecated from API 34, so zero transitions are
            // requested only below it.
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0, 0)
            }
            val event = SplashTaskEvent("NEW_DOCUMENT", null)
            analyticsManager.sendSnapshot(event)
        } else if (!isTaskRoot) {
            finish()
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager

            val activityNames = activityManager.appTasks.firstOrNull()?.taskInfo?.let {
                // (Activity name of the bottom-most activity in the task stack,
                // Activity name of the top activity in the task stack) or null
                it.baseActivity?.className to it.topActivity?.className
            }

            val event = SplashTaskEvent(activityNames?.first, activityNames?.second)
            analyticsManager.sendSnapshot(event)
        } else {
            setContentView(R.layout.activity_splash)
            animationView = findViewById(R.id.animation_view)
            animationResId = resources.getIdentifier("felis_splash_screen_lottie_animation", "raw", packageName)
            audioResId = resources.getIdentifier("felis_splash_screen_audio", "raw", packageName)

            // Starting audio here lets it overlap layout and the one-second wait in
            // animationPlaybackCoroutine.
            if (audioResId != 0) {
                audioJob = lifecycleScope.async { prepareAudioCoroutine() }
            }

            // On API 33 the exit listener is skipped for the listed device models; above API 33 it
            // is always set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU ||
                    Build.MODEL !in arrayOf(
                        "CPH2325", "CPH2219", "SM-A032F", "SM-A032M",
                        "RMX3710", "RMX3195", "moto g13", "moto g23"
                    ))
            ) {
                splashScreen.setOnExitAnimationListener(SplashExitListener())
            }

            splashDelegate.m(findViewById<View>(2131428584))

            lifecycleLogger.updateOrientation("onCreate")

            val context = applicationContext

            // Both tasks are queued on the main looper and run after onCreate returns.
            if (!FlavorUtils.isChinaGeneral(context)) {
                val prefetchHandler = Handler(Looper.getMainLooper())
                prefetchHandler.post(PreloadTask(preloader, context, 0))
                prefetchHandler.post(PreloadTask(preloader, context, 1))
            }

            FelisErrorReporting.addMetadata("O7", "animatedSplashScreenShown", true)
            // Only the two duplicate-launch branches reach the breadcrumb below.
            return
        }

        FelisErrorReporting.reportBreadcrumb(
            SplashConstants.logger.name,
            "onCreate (engine part) - finishing immediately, " +
                    "already running"
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Every onStart launches a fresh job; animationPlays decides whether it animates or
        // navigates at once.
        animationJob = lifecycleScope.launch {
            startAnimationCoroutine()
        }
    }

    override fun onStop() {
        super.onStop()
        // The animation is cancelled first, and then the player release is scheduled on the
        // background dispatcher.
        lifecycleScope.launch {
            stopAnimation()
            releaseAudioPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        val flags = splashDelegate.d
        SystemBars.configureActivitySystemBars(splashDelegate.c_3 as AppCompatActivity, flags as View)
        // Clearing the flag before posting means one deferred exit yields a single post.
        if (exitPending) {
            exitPending = false
            Handler(Looper.getMainLooper()).post(DispatchRunnable(this, 10))
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        lifecycleLogger.updateOrientation("onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Copying to a local means the background release uses the player captured now, even if
        // the field changes later.
        val player = this.player
        if (player != null) {
            GlobalScope.launch(AppComponentHolder.component.backgroundDispatcher()) {
                releasePlayerCoroutine(player, this@SplashActivityBase)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val flags = splashDelegate.d
            SystemBars.configureActivitySystemBars(splashDelegate.c_3 as AppCompatActivity, flags as View)
        }
    }

    fun navigateToMain() {
        // Starting Main is deferred through exitPending, and the onResume check picks it up.
        if (!resumed) {
            exitPending = true
            return
        }

        startActivity(Intent(this@SplashActivityBase, Main::class.java))
        finish()

        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(0, 0)
        }
    }

    // Releases the player off the main thread, if one was created
    fun releaseAudioPlayer() {
        val player = this.player
        if (player != null) {
            GlobalScope.launch(AppComponentHolder.component.backgroundDispatcher()) {
                releasePlayerCoroutine(player, this@SplashActivityBase)
            }
        }
    }

    // Cancels the playback job and, if an animation was loaded, the animation itself
    fun stopAnimation() {
        // Cancelling and nulling the job leaves it in the same null state that
        // startAnimationCoroutine leaves after normal completion.
        val job = animationJob
        if (job != null) {
            job.cancel()
            animationJob = null
        }
        // The check skips animationView whenever animationResId is 0, including activities that
        // finished in onCreate before it was assigned.
        if (animationResId > 0) {
            animationView.cancelAnimation()
        }
    }
}
