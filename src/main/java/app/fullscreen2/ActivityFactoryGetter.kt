/*
 * Supplies the activity's default ViewModelProvider.Factory on every call, usable anywhere a () ->
 * ViewModelProvider.Factory is expected.
 */
package app.fullscreen2

import androidx.lifecycle.ViewModelProvider
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity

class ActivityFactoryGetter(
    private val activity: FullscreenRendererActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
