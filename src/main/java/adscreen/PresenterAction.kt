package adscreen

import app.promo2.NewsGridController

/**
 * A news screen step the game activity runs on the UI thread. Kind 0 (the user leaves the game
 * for the home screen with back): the news over the game pause, as an activity pause does.
 */
class PresenterAction(private val presenter: NewsGridController, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            presenter.pause()
        }
    }
}
