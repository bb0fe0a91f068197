package background

import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether a full-screen layer (the game wall) covers the game activity's background; the layer
 * clears it when it closes, and the activity counts it as blocking UI while it is set.
 */
class BackgroundController(val activity: Activity) {
    val visible = AtomicBoolean(false)

    val isShowing: Boolean get() = visible.get()
}
