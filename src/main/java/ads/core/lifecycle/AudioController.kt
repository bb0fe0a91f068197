package ads.core.lifecycle

import android.content.Context
import loader.Loader

/**
 * A full-screen ad format's controller as the game drives it: it loads on request, reloads, and
 * shows with the show, close and failure callbacks.
 */
interface AudioController : Loader<Context> {
    /** Called once with the application context when the controller is set up. */
    override fun load(arg: Context)

    suspend fun isReady(): Boolean

    /** False when nothing can be shown now; otherwise the callbacks report the show. */
    fun showAd(onShow: (String) -> Unit, onClose: (String, Boolean) -> Unit, onFail: (String) -> Unit): Boolean

    fun requestAd(onLoad: () -> Unit, onFail: () -> Unit)

    fun reloadAd()

    /** reloadAd under the name the video gallery's screens reset the interstitial by. */
    fun reset() = reloadAd()

    /** The splash flow's names: ready check, load, and a show that ends on close or failure. */
    suspend fun awaitReady(): Boolean = isReady()

    fun load(onLoad: () -> Unit, onFail: () -> Unit) = requestAd(onLoad, onFail)

    fun show(onClosed: () -> Unit, onClicked: () -> Unit): Boolean =
        showAd({ }, { _, _ -> onClosed() }, { onClosed() })

    /** The interstitial helper's show: shown (provider id), closed (provider id, user closed) and failed. */
    fun show(onShown: (String) -> Any?, onClose: (String, Boolean) -> Any?, onFail: (String) -> Any?): Boolean =
        showAd({ onShown(it) }, { id, userClosed -> onClose(id, userClosed) }, { onFail(it) })

    /** The interstitial controller's show: its close (placement, user closed) and failure callbacks. */
    fun show(onClosed: (String, Boolean) -> Any?, onFail: (String) -> Any?): Boolean =
        showAd({ }, { placement, userClosed -> onClosed(placement, userClosed) }, { onFail(it) })
}
