package app.actions

import app.screen.GassClearcutClient

/**
 * A game action posted to the UI thread, chosen by kind: 2 tells the game's states that Ginger
 * finished eating a snack (action 28, which the snacking state answers with a burp or a fart).
 */
class ActionRunnable(@JvmField val kind: Int) : Runnable {

    override fun run() {
        if (kind == 2) {
            GassClearcutClient.getInstance().setState(28)
        }
    }
}
