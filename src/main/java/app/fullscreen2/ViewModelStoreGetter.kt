/*
 * Returns the activity's ViewModelStore on each call, as a () -> ViewModelStore function object.
 */
package app.fullscreen2

import androidx.lifecycle.ViewModelStore
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity

class ViewModelStoreGetter(private val activity: FullscreenRendererActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
