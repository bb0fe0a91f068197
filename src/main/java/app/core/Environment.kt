package app.core

import app.services2.ComponentHolder

/** The app's running environment, as the purchase flow readies it before it reports to the external trackers. */
class Environment private constructor() {
    /** Has the analytics service look up its external trackers again, so a report reaches each of them. */
    fun prepare() = ComponentHolder.getAnalytics().checkExternalTrackers()

    companion object {
        @JvmStatic
        val instance = Environment()
    }
}
