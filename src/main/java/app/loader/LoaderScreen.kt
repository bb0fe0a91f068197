package app.loader

import android.app.Activity
import i9.AdProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoaderScreen(
    val mainScope: CoroutineScope,
    val mainDispatcher: CoroutineDispatcher,
    val callbacks: AdProvider?,
    val activity: Activity
) : LoadCallback {

    /** The scope and dispatcher under the names the game wall's native ad row shows its ad by. */
    val scope: CoroutineScope get() = mainScope
    val dispatcher: CoroutineDispatcher get() = mainDispatcher

    override fun launchLoad(onLoad: () -> Unit, onFail: () -> Unit) {
        // Routes the load outcome to the matching callback
        val onResult: (Boolean) -> Unit = { loaded -> if (loaded) onLoad() else onFail() }
        // The launch and whichever callback the result selects both run on mainDispatcher, not on
        // the caller's thread.
        mainScope.launch(mainDispatcher) {
            // A null callbacks counts as a failed load, so onFail still runs.
            val loaded = callbacks?.loadAds(activity) ?: false
            onResult(loaded)
        }
    }
}
