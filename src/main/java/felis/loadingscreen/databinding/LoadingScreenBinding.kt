package felis.loadingscreen.databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.ixtenix.felis.loadingscreen.core.ui.OutlineTextView
import com.ixtenix.felis.loadingscreen.core.ui.ProgressBarView

/** The views of the loading screen (layout 2131624023): its four images, its outlined text and its progress bar. */
class LoadingScreenBinding internal constructor(
    private val rootView: ConstraintLayout,
    val actionImage: ImageView,
    val bottomImage: ImageView,
    val logoImage: ImageView,
    val topImage: ImageView,
    internal val outlineText: OutlineTextView,
    internal val progressBar: ProgressBarView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
