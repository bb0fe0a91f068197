package feed.bindings

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of a feed row that plays a video: the player's container, title and subtitle.
 */
class PlayerBinding(
    private val rootView: ConstraintLayout,
    val container: FrameLayout,
    val subtitle: TextView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
