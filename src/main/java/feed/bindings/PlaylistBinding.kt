package feed.bindings

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The views of a feed row that shows a playlist: its list, the header that opens it, and its title.
 */
class PlaylistBinding(
    private val rootView: ConstraintLayout,
    val recycler: RecyclerView,
    val header: ConstraintLayout,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
