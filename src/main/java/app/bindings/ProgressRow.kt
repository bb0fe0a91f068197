package app.bindings

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixtenix.talkingfriends.gui.O7ProgressBar

/** The sharing overlay's export row: the clip's preview image, the progress bar and its label. */
class ProgressRow(
    @JvmField val root: RelativeLayout,
    @JvmField val imageView: ImageView,
    @JvmField val bar: O7ProgressBar,
    @JvmField val label: TextView,
)
