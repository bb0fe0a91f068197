package app.bindings

import android.widget.ImageView
import android.widget.RelativeLayout

/**
 * The sharing overlay's views (layout 2131624291): the dimmed background, the panel, and an
 * optional container that, when the layout has it, takes the safe-area insets itself.
 */
class ProgressViews(
    @JvmField val root: RelativeLayout,
    @JvmField val backgroundView: ImageView,
    @JvmField val panel: ProgressPanel,
    @JvmField val optionalContainer: RelativeLayout?,
)
