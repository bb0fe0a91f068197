package app.net2

import app.navigation.results.NavigationHostController
import app.navigation2.ActivityResultListener
import app.navigation2.IxbeNiaHost

/** Runs when a wait for a navigation result is cancelled: it takes the wait's result listener off the navigator (kind 0). */
class CallbackAdapter2(
    private val kind: Int,
    private val navigator: IxbeNiaHost,
    private val listener: ActivityResultListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        (navigator as NavigationHostController).removeResultListener(listener)
    }
}
