/*
 * Wraps a session object (q3.b_2) and its event objects (q3.a_2, r3.b_2) so that each call into
 * them runs on the main dispatcher. Each suspend method either hands a prebuilt coroutine object
 * to onMain or runs an inline block in withContext(Dispatchers.Main), and returns when that work
 * finishes. The public track methods instead launch private suspend methods on a lazily made
 * MainScope and return at once. The mutable fields are filled in by callers, while most suspend
 * methods take their session as an argument.
 */
package ads.tracking

import android.content.Context
import android.view.View
import app.ads.context.OmSettings as AdClientIndexMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OmSessionManager(val omSettings: AdClientIndexMap) {

    /**
     * JvmName gives Java callers a plain getPartner, because internal getters otherwise get a
     * mangled JVM name. The partner is built on first read and then reused.
     */
    @get:JvmName("getPartner")
    internal val partner: q3.h by lazy {
        Exchange.createNativePartner(
            BuildConfig.CYLALIX_PARTNER_NAME, BuildConfig.VERSION_NAME
        )
    }
    /**
     * Jobs launched here are never awaited, so their results and failures never reach the track
     * method's caller.
     */
    internal val scope: CoroutineScope by lazy { MainScope() }
    @JvmField internal var vendorName: String? = null

    /**
     * JvmField exposes this field and vendorName to Java as plain fields, with no getter or
     * setter.
     */
    @JvmField internal var sessionContext: q3.b_2? = null
    internal var adEvents: q3.a_2? = null
    internal var mediaEvents: r3.b_2? = null

    /**
     * Returns null when creation throws IllegalStateException or IllegalArgumentException; any
     * other exception still propagates.
     */
    internal fun initAdEvents(sessionRef: q3.b_2): q3.a_2? {
        return try {
            q3.a_2.a(sessionRef)
        } catch (_: IllegalStateException) {
            null
        } catch (_: IllegalArgumentException) {
            null
        }
    }

    /* CYLALIX */
    /** Runs one of the session's coroutine bodies on the main dispatcher. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> onMain(body: Any): T =
        withContext(Dispatchers.Main, body as suspend CoroutineScope.() -> T)

    internal suspend fun activate(context: Context) = onMain<Unit>(InitAdSdkCoroutine(context, null))

    internal suspend fun signalAdImpressionEvent(adState: q3.a_2) = onMain<Unit>(AdSessionCloseCoroutine(adState, null))
    /**
     * If Oc.r_2.f throws IllegalStateException, the "loaded" call is skipped, and that exception
     * from either call is swallowed.
     */
    internal suspend fun signalAdLoadEvent(adState: q3.a_2, volume: Float?) =
        withContext(Dispatchers.Main) {
            try { Oc.r_2.f(adState.session); adState.session.e.a("loaded", null) } catch (_: IllegalStateException) { }
        }

    internal suspend fun initMediaAdEvents(videoAdSession: q3.b_2) = onMain<r3.b_2?>(CreateSessionCoroutine(videoAdSession, null))
    internal suspend fun firstMediaAdEvent(session: r3.b_2) = onMain<Unit>(FirstQuartileCoroutine(session, null))
    internal suspend fun midMediaAdEvent(session: r3.b_2) = onMain<Unit>(MidpointCoroutine(session, null))
    private suspend fun thirdMediaAdEvent(session: r3.b_2) = onMain<Unit>(ThirdQuartileCoroutine(session, null))
    internal suspend fun completeMediaAdEvent(session: r3.b_2) =
        onMain<Unit>(CompleteCoroutine(session, null))

    internal suspend fun resumeMediaAdEvent(session: r3.b_2) =
        onMain<Unit>(ResumeCoroutine(session, null))

    internal suspend fun pauseMediaAdEvent(session: r3.b_2) = onMain<Unit>(PauseCoroutine(session, null))
    private suspend fun volumeMediaAdEvent(session: r3.b_2, volume: Float) =
        onMain<Unit>(SetDurationCoroutine(session, volume, null))

    private suspend fun clickMediaAdEvent(session: r3.b_2) = onMain<Unit>(AdClickCoroutine(session, null))
    internal suspend fun skippedMediaAdEvent(session: r3.b_2) =
        withContext(Dispatchers.Main) {
            // Follows the same pattern as signalAdLoadEvent, but reaches the session through
            // session.a and passes "skipped".
            try { Oc.r_2.f(session.a); session.a.e.a("skipped", null) } catch (_: IllegalStateException) { }
        }

    internal suspend fun startMediaAdEvent(session: r3.b_2, duration: Float, volume: Float) =
        onMain<Unit>(SetVolumeCoroutine(session, duration, volume, null))

    /** A view shown over the running ad (the end card), registered as an obstruction of another purpose; null adds none. */
    internal suspend fun addObstruction(adSession: q3.b_2, view: View?) =
        withContext(Dispatchers.Main) { if (view != null) adSession.a(view, q3.e.OTHER, null) }

    internal suspend fun startAdSession(contextSession: q3.b_2) = withContext(Dispatchers.Main) { contextSession.e() }
    /**
     * Passes this manager itself to its coroutine instead of a session argument.
     */
    internal suspend fun finishAdSession() = onMain<Unit>(ClearSessionCoroutine(this, null))
    private suspend fun updateMainAdView(
        videoAdSession: q3.b_2, view: View, translucentViews: Map<String, Any?>?
    ) = onMain<q3.b_2?>(RegisterAdViewsCoroutine(videoAdSession, view, translucentViews, null))

    fun trackThirdQuartile(events: r3.b_2) {
        scope.launch { thirdMediaAdEvent(events) }
    }

    fun trackMainAdView(session: q3.b_2, view: View) {
        // Passes an empty map of translucent views and discards the session that updateMainAdView
        // returns.
        scope.launch { updateMainAdView(session, view, emptyMap()) }
    }

    fun trackVolumeChange(events: r3.b_2, volume: Float) {
        scope.launch { volumeMediaAdEvent(events, volume) }
    }

    fun trackClick(events: r3.b_2) {
        scope.launch { clickMediaAdEvent(events) }
    }
}
