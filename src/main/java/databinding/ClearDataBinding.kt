package databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of the clear-data screen (layout 0x7f0e002c). The root layout fills both of the first
 * two slots; spinner, progress and overlay stay hidden until the deletion starts.
 */
class ClearDataBinding(
    private val rootView: ConstraintLayout,
    val container: ConstraintLayout,
    val action: TextView,
    val close: ImageView,
    val overlay: View,
    val spinner: ProgressBar,
    val message: TextView,
    val title: TextView,
    val progress: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
