/*
 * Keeps the video gallery flag on the listener's Main activity in step with remote config. The
 * init block computes availability once in a coroutine on the given scope. After that, each
 * DefaultConfig passed to onChanged recomputes it, and only a changed result is pushed.
 * Availability means a non-blank configured url for which RouteFactory returns a granted route.
 * Each push sets videoGalleryAvailable and refreshes the current scene view, if there is one,
 * while the available field remembers the last pushed value.
 */
package app.fragment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.ads10.GameActivityBase
import app.banners.BaseSceneView
import app.config.ConfigBase
import app.config.DefaultConfig
import app.dispatch.DispatchHandler
import app.remoteconfig.AppConfig
import app.remoteconfig.ItemCache
import com.ixtenix.gingersbirthday.Main
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch

class AvailabilityObserver(
    private val host: GameActivityBase,
    private val config: AppConfig,
    private val listener: DispatchHandler,
    private val factory: RouteFactory,
    private val scope: CoroutineScope
) : Observer<Any?> {
    // private
    private var available = false

    // public constructors
    init {
        scope.launch {
            this@AvailabilityObserver.available = this@AvailabilityObserver.isAvailable(this@AvailabilityObserver.host)
            val main = this@AvailabilityObserver.listener.activity as Main
            main.videoGalleryAvailable = this@AvailabilityObserver.available
            // The refresh is skipped when there is no scene view holder; the cast expects its
            // sceneView to be a BaseSceneView.
            main.sceneViewHolder?.let { holder -> (holder.sceneView as BaseSceneView).refresh() }
        }
    }

    // private suspending methods
    // The video gallery is available when a non-blank url is configured and a route accepts it
    private suspend fun isAvailable(activity: FragmentActivity): Boolean {
        val url = (this.config as ItemCache).getVideoGallery()?.url
        return if (url != null && !url.isBlank()) {
            // Creating the route also runs its isGranted check, so a url with no matching or
            // granted route counts as unavailable; a url such as "  " never reaches the factory.
            this.factory.create(activity, url) != null
        } else {
            false
        }
    }

    // public open methods
    override fun onChanged(value: Any?) {
        value.let {
            // Any other value, null included, is ignored.
            if (it is DefaultConfig) {
                this.scope.launch {
                    this@AvailabilityObserver.isAvailable(
                        this@AvailabilityObserver.host
                    ).takeIf {
                        it != this@AvailabilityObserver.available
                    }?.let {
                        val main = this@AvailabilityObserver.listener.activity as Main
                        main.videoGalleryAvailable = it
                        main.sceneViewHolder?.let { holder -> (holder.sceneView as BaseSceneView).refresh() }
                        this@AvailabilityObserver.available = it
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Runs [isAvailable] for [continuation], as the Java continuation class (AvailabilityContinuation)
         * calls it; its resumed frame passes no activity, and the check is only ever asked for the host.
         */
        @JvmStatic
        fun `_access$isAvailable`(observer: AvailabilityObserver, activity: FragmentActivity?, continuation: Continuation<Boolean>): Any? =
            suspend { observer.isAvailable(activity ?: observer.host) }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
