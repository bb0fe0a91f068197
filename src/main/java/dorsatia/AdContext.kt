/*
 * Implements MrecAds by forwarding load, show and hide to an optional AdProvider. Each call
 * launches a coroutine on the given scope with the main dispatcher, so it returns at once. If
 * adLoader is null, all three calls do nothing.
 */
package dorsatia

import i9.AdProvider
import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AdContext(
    private val scope: CoroutineScope,
    val mainDispatcher: CoroutineDispatcher,
    val adLoader: AdProvider?,
    val activity: Activity
) : MrecAds {

    override fun load(onLoad: () -> Unit, onFail: () -> Unit) {
        scope.launch(mainDispatcher) {
            // AdUnitsListener takes the failure lambda as owner and the success lambda as
            // callback, which is why onFail comes before onLoad here.
            adLoader?.loadMrec(activity, AdUnitsListener(1, onFail, onLoad))
        }
    }

    /** Shows in the container's only child when that child is a FrameLayout, as banners do. */
    override fun show(container: ViewGroup) {
        scope.launch(mainDispatcher) {
            // Returns silently unless the container has exactly one child and that child is a
            // FrameLayout.
            val layout = container.takeIf { it.childCount == 1 }?.getChildAt(0) as? FrameLayout ?: return@launch
            // Kind 0 runs its action only on impression, and here that action is an empty lambda.
            adLoader?.showMrec(activity, layout, AdProviderCallback({}, 0))
        }
    }

    override fun hide() {
        scope.launch(mainDispatcher) { adLoader?.closeMrec() }
    }
}
