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
     * Built on first use from the build's partner name and version name.
     */
    private val partner: q3.h by lazy {
        Exchange.createNativePartner(
            BuildConfig.CYLALIX_PARTNER_NAME, BuildConfig.VERSION_NAME
        )
    }
    /**
     * Created on first launch. Its coroutines run on the main dispatcher.
     */
    internal val scope: CoroutineScope by lazy { MainScope() }
    internal var vendorName: String? = null

    @JvmField internal var sessionContext: q3.b_2? = null
    internal var adEvents: q3.a_2? = null
    internal var mediaEvents: r3.b_2? = null

    /**
     * Returns null instead of throwing when either exception is raised, so callers must handle a
     * missing events object.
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
    internal suspend fun activate(context: Context) = withContext(Dispatchers.Main) { }

    internal suspend fun signalAdImpressionEvent(adState: q3.a_2) = withContext(Dispatchers.Main) { }
    internal suspend fun signalAdLoadEvent(adState: q3.a_2, volume: Float?) =
        withContext(Dispatchers.Main) { }

    internal suspend fun initMediaAdEvents(videoAdSession: q3.b_2) = withContext(Dispatchers.Main) { }
    internal suspend fun firstMediaAdEvent(session: r3.b_2) = withContext(Dispatchers.Main) { }
    internal suspend fun midMediaAdEvent(session: r3.b_2) = withContext(Dispatchers.Main) { }
    private suspend fun thirdMediaAdEvent(session: r3.b_2) = withContext(Dispatchers.Main) { }
    internal suspend fun completeMediaAdEvent(session: r3.b_2) =
        withContext(Dispatchers.Main) { }

    internal suspend fun resumeMediaAdEvent(session: r3.b_2) =
        withContext(Dispatchers.Main) { }

    internal suspend fun pauseMediaAdEvent(session: r3.b_2) = withContext(Dispatchers.Main) { }
    private suspend fun volumeMediaAdEvent(session: r3.b_2, volume: Float) =
        withContext(Dispatchers.Main) { }

    private suspend fun clickMediaAdEvent(session: r3.b_2) = withContext(Dispatchers.Main) { }
    internal suspend fun skippedMediaAdEvent(session: r3.b_2) =
        withContext(Dispatchers.Main) { }

    internal suspend fun startMediaAdEvent(session: r3.b_2, duration: Float, volume: Float) =
        withContext(Dispatchers.Main) { }

    internal suspend fun startAdSession(contextSession: q3.b_2) = withContext(Dispatchers.Main) { }
    internal suspend fun finishAdSession() = withContext(Dispatchers.Main) { }
    private suspend fun updateMainAdView(
        videoAdSession: q3.b_2, view: View, translucentViews: Map<String, Any?>?
    ) = withContext(Dispatchers.Main) { }

    /**
     * Returns at once. The event is sent later on the main thread, so the caller never blocks.
     */
    fun trackThirdQuartile(events: r3.b_2) {
        scope.launch { thirdMediaAdEvent(events) }
    }

    fun trackMainAdView(session: q3.b_2, view: View) {
        // An empty map is passed, so no translucent views are supplied.
        scope.launch { updateMainAdView(session, view, emptyMap()) }
    }

    /**
     * volume is forwarded unchanged, with no range check here.
     */
    fun trackVolumeChange(events: r3.b_2, volume: Float) {
        scope.launch { volumeMediaAdEvent(events, volume) }
    }

    /**
     * Fire and forget, so any failure inside the coroutine never reaches the caller.
     */
    fun trackClick(events: r3.b_2) {
        scope.launch { clickMediaAdEvent(events) }
    }
}
