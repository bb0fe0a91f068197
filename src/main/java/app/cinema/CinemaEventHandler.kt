package app.cinema

import app.functional.OneArgFunction
import app.lazy.support.UnitValue
import com.ixtenix.felis.videogallery.jw.ui.screen.cinema.CinemaFragment

/** Handles cinema screen events: kind 0 toggles a view's visibility, any other kind finishes with the given data. */
class CinemaEventHandler(
    private val fragment: CinemaFragment,
    private val kind: Int,
) : OneArgFunction {

    override fun invoke(p1: Any?): Any? = when (this.kind) {
        0 -> {
            // Kind 0 expects a Boolean and any other kind a String. Another type throws
            // ClassCastException.
            val totalCount = (p1 as Boolean)
            // 0 and 8 are View.VISIBLE and View.GONE. binding2 must be set, or this throws.
            fragment.binding!!.imageView.setVisibility(if (totalCount) 0 else 8)
            UnitValue.INSTANCE
        }

        else -> {
            val url = (p1 as String)
            fragment.finishWithResult(url)
            UnitValue.INSTANCE
        }
    }
}
