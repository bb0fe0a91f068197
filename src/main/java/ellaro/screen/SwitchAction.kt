/*
 * Bundles many small screen and ad callbacks into one invokable object whose behavior is chosen by
 * an integer code. invoke casts first and second to the types its branch expects and runs the
 * step. It returns Unit, or a built object: a VideoNavigationView, an MraidWebController, or a
 * Result holding a class loader. The branches cover starting a screen, popping the back stack,
 * building and measuring an MRAID controller, removing display, package and layout listeners, and
 * handling welcome-screen clicks with an exit analytics event. Any code not matched, including 8,
 * lands in the final layout-listener branch.
 */
package ellaro.screen

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.analytics.DefaultTrackerManager
import app.analytics.event.AnalyticsEvent
import app.services2.ComponentHolder
import app.banner4.BannerLayoutListener
import app.melvitia.MelviTiaData
import app.config.WelcomeScreenIcon
import app.obstructions.DisplayChangeListener
import app.json.JsonConverter
import app.fullscreen2.EventSender
import app.mraid.EventTypes
import app.navigation.results.NavigationHostController
import app.packages.PackageChangeReceiver
import app.analytics.Analytics
import app.mraid.AdState
import app.renderer.FullscreenRenderer
import app.mraid.MraidWebController
import app.services.LazyServiceInvoker
import app.timer.VideoNavigationView
import app.volume.VolumeManager
import welcomescreen.WelcomeScreenViewModel
import app.welcomescreen.logging.WelcomeScreenLogging
import app.welcomescreen.mapper.IconDataMapper
import app.welcomescreen.timing.TimerLogging
import com.ixtenix.inventory.renderer.common.RendererContent
import java.util.Objects

/**
 * The type picks one action, and the meaning of first and second depends on it. Arguments of the
 * wrong type throw ClassCastException. Type 8 (a library-internal pair builder) is left out.
 */
class SwitchAction(val type: Int, val first: Any?, val second: Any?) : () -> Any? {

    override fun invoke(): Any? {
        // Always false, so in type 1 the pop is inclusive only when a destination id was given.
        val inclusiveFallback = false
        // Shared return value for every branch that produces nothing.
        val result = Unit

        when (type) {
            0 -> {
                val screen = first as EllaRoScreen
                val onLoaded = second as LazyServiceInvoker
                // The flag is set and progress started before onLoaded runs.
                screen.active = true
                screen.startProgress()
                onLoaded.invoke()
                return result
            }
            1 -> {
                val navController = (second as NavigationHostController).navController
                // With an id, the back stack pops to that destination inclusively; with null, it
                // pops to the fixed fallback id and keeps it.
                val destinationId = first as Int?
                navController.popBackStack(destinationId ?: 2131427855, destinationId != null || inclusiveFallback)
                return result
            }
            2 -> {
                val analytics = first as Analytics
                val activity = second as Activity
                return VideoNavigationView(analytics, activity)
            }
            3 -> {
                val renderer = first as FullscreenRenderer
                // DataContent already holds a controller, which is returned as it is. TextContent
                // builds a new expanded controller from the ad text, with second as its lifecycle
                // scope. Any other content throws.
                val content = renderer.content
                val controller: MraidWebController
                if (content is RendererContent.DataContent) {
                    controller = content.data
                } else if (content is RendererContent.TextContent) {
                    val adTag = content.text
                    val eventSender = renderer.eventSender.value as EventSender
                    val settings = renderer.content.settings
                    val rendererActivity = renderer.activity
                    val scope = second as LifecycleCoroutineScope
                    controller = MraidWebController(rendererActivity, adTag, AdState.EXPANDED, scope, eventSender, settings)
                } else {
                    throw IllegalArgumentException("AdTag is required.")
                }
                return controller
            }
            4 -> {
                val controller = first as MraidWebController
                // Compared with true, so a null sendOnStart counts as false.
                if (controller.config.sendOnStart == true) {
                    val eventType = EventTypes.DEFAULT
                    (second as EventSender).send(0)
                }
                val measurement = controller.config.measurement
                // With measurement off, no session is created and controller.adSession is left as
                // it was.
                if (measurement.enabled) {
                    val isActive = p3.a_2.a.a
                    val webView = controller.webView
                    // p3.a_2.a is called with the application context only when the flag read
                    // first is false.
                    if (!isActive) {
                        p3.a_2.a(webView.context.applicationContext)
                    }
                    val creativeType = q3.d_2.HTML_DISPLAY
                    val owner = q3.g_2.JAVASCRIPT
                    val configuration = A4.c.f(creativeType, owner, owner)
                    val partnerName = measurement.partnerName
                    // TextUtils.isEmpty is true for both null and empty strings, so either stops
                    // setup before any session object exists.
                    if (TextUtils.isEmpty(partnerName)) {
                        throw IllegalArgumentException("Name is null or empty")
                    }
                    val partnerVersion = measurement.partnerVersion
                    if (TextUtils.isEmpty(partnerVersion)) {
                        throw IllegalArgumentException("Version is null or empty")
                    }
                    val partner = q3.h(partnerName, partnerVersion)
                    Oc.r_2.e(webView, "WebView is null")
                    val contextType = q3.c.HTML
                    val adSession = q3.b_2.b(configuration, q1.h(partner, webView, null, null, contextType))
                    adSession.d(webView)
                    Objects.toString(webView)
                    val activity = controller.activity
                    // Each button is looked up in the controller's activity and passed to the
                    // session only if it exists; both close buttons use CLOSE_AD and the mute
                    // button uses OTHER.
                    val closeLayout = activity.findViewById<LinearLayout>(R.id.close_button)
                    val closePurpose = q3.e.CLOSE_AD
                    if (closeLayout != null) {
                        adSession.a(closeLayout, closePurpose, "This is the close ad button")
                    }
                    val bigCloseView = activity.findViewById<View>(R.id.big_close_button)
                    if (bigCloseView != null) {
                        adSession.a(bigCloseView, closePurpose, "This is the close ad button")
                    }
                    val muteView = activity.findViewById<View>(R.id.mute_button)
                    if (muteView != null) {
                        adSession.a(muteView, q3.e.OTHER, "This is the mute sound button")
                    }
                    adSession.e()
                    // The session is stored only after all views are added and e() has run, so an
                    // earlier exception leaves adSession unset.
                    controller.adSession = adSession
                } else {
                    Objects.toString(controller.rendererInfo.value)
                }
                return result
            }
            5 -> {
                val context = second as Context
                // runCatching wraps the lookup, so a missing package comes back as a failed Result
                // instead of throwing; a success may still hold null.
                return runCatching {
                    context.createPackageContext("com.google.android.gms", 3)?.classLoader
                }
            }
            6 -> {
                (first as DisplayManager).unregisterDisplayListener(second as DisplayChangeListener)
                return result
            }
            7 -> {
                // The play callback always runs; the exit event is recorded only when the UI state
                // is non-null.
                val onPlayButtonClick = first as () -> Unit
                onPlayButtonClick()

                val viewModel = second as WelcomeScreenViewModel
                val state = viewModel.uiState.value as MelviTiaData?
                if (state != null) {
                    val tracker = viewModel.tracker
                    val icons = state.gameIcons
                    val timer = tracker.timer
                    // Only a running timer has its job cancelled and cleared; running is then set
                    // false in every case, so elapsed is read from a stopped timer.
                    if (timer.running) {
                        val job = timer.job
                        if (job != null) {
                            job.cancel()
                        }
                        timer.job = null
                        val timerLogger = TimerLogging.logger
                        timer.elapsed.toString()
                    }
                    timer.running = false
                    val elapsed = timer.elapsed
                    val screenLogger = WelcomeScreenLogging.logger
                    elapsed.toString()
                    val trackerManager = ComponentHolder.trackerManager()
                    val sessionStartType = tracker.sessionStartType
                    val iconDataType = tracker.listOfIconDataType
                    // Icons are mapped and serialized with the tracker's list type, and the event
                    // carries the elapsed time in whole milliseconds, e.g. 2.5 s becomes 2500, and
                    // asks to be reported at once.
                    val iconData = IconDataMapper.toIconData(icons)
                    val data = (tracker.jsonConverter as JsonConverter).toJson(iconDataType, iconData)
                    val elapsedMillis = elapsed.inWholeMilliseconds
                    val event = AnalyticsEvent(
                        "welcome-screen",
                        "exit",
                        value = elapsedMillis,
                        reportNow = true,
                        data = data,
                        sessionType = sessionStartType.value
                    )
                    (trackerManager as DefaultTrackerManager).sendEvent(event)
                }
                return result
            }
            9 -> {
                val onGameIconClick = first as (WelcomeScreenIcon) -> Unit
                val currentGameIcon = second as WelcomeScreenIcon
                onGameIconClick(currentGameIcon)
                return result
            }
            // unregisterReceiver throws IllegalArgumentException if this receiver is not
            // registered on that context.
            10 -> {
                (first as VolumeManager).context.unregisterReceiver(second as PackageChangeReceiver)
                return result
            }
            else -> {
                // Reached for 8, for any code above 10 and for negative codes; first must be a
                // View.
                val listener = second as BannerLayoutListener
                (first as View).removeOnLayoutChangeListener(listener)
                return result
            }
        }
    }
}
