package adtools

import android.app.Activity
import app.services2.ComponentHolder
import app.session2.SessionManager2

/**
 * The ads check the game activity asks before it sets up the news with the ads: ads are
 * restricted for this user while the first session runs (SessionManager2.isRestricted, the same
 * check Main.isAdsBlocked and the main scene ask).
 */
object AdsConsent {
    val checker: AdsConsent get() = this

    fun isRestricted(activity: Activity): Boolean = (ComponentHolder.session as SessionManager2).isRestricted()
}
