package base

import app.ads10.GameActivityBase

/** Redraws the game's view when what it shows has changed (compliance collected, gallery availability). */
class GameViewHelper(val activity: GameActivityBase) {
    fun refresh() {
        activity.runOnUiThread { activity.rootLayout?.invalidate() }
    }
}
