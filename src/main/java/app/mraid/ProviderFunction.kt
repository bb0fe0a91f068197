/*
 * Supplies one value per kind on each call: 0 gives the activity's AudioManager, 1 gives a new
 * ScreenSizeCalculator, and any other kind gives INTERSTITIAL when the view is expanded or
 * interstitials are enabled, else INLINE.
 */
package app.mraid

import android.content.Context
import android.media.AudioManager

import app.functional.NoArgFunction

class ProviderFunction(private val owner: MraidWebController, private val kind: Int) : NoArgFunction {

    override fun invoke(): Any = when (kind) {
        0 -> owner.activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        1 -> ScreenSizeCalculator(owner.activity, owner.lazyTracker.value)
        else -> {
            if (owner.viewState == AdState.EXPANDED || owner.rendererSettings.interstitialEnabled == true) {
                AdPlacement.INTERSTITIAL
            } else {
                AdPlacement.INLINE
            }
        }
    }
}
