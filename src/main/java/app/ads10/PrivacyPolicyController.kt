package app.ads10

import app.config.PrivacyPolicyBanner
import app.prefs.PrefsProvider
import com.ixtenix.gingersbirthday.Main

/** The privacy banner under the name its hide animation knows it by. */
typealias RequestBuilder = PrivacyPolicyController

/**
 * The privacy policy banner on the game screen: the main scene shows [policy] over the scene and
 * hides it again after a delay; once hidden, that policy version counts as shown and the banner
 * stays away for it.
 */
class PrivacyPolicyController(val activity: Main) {
    /** The config's banner; null keeps it hidden. */
    var policy: PrivacyPolicyBanner? = null

    /** The banner under the name that the config observer sets. */
    var banner: PrivacyPolicyBanner?
        get() = policy
        set(value) { policy = value }

    suspend fun hideAfterDelay() = HideAnimationCoroutine(this).run()

    fun hide() {
        val shown = policy ?: return
        PrefsProvider.get(activity).edit().putBoolean("privacyPolicy" + shown.version, true).apply()
    }
}
