/*
 * Returns the activity's default CreationExtras on each call, as a plain () -> CreationExtras
 * function object.
 */
package app.fullscreen2

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity

class CreationExtrasGetter(
    private val activity: FullscreenRendererActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
