package consumers

import android.view.View

/**
 * A click listener that captures nothing: set on a panel's root, it takes the clicks so that they
 * do not reach the views below. kind tells the panels apart.
 */
class ClickConsumer(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
