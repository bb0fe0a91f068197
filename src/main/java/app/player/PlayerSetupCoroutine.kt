/*
 * Waits for any running interstitial transition to finish, then suspends until the lifecycle is at
 * least RESUMED before it runs JwPlayerSetup.
 */
package app.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerFragment

suspend fun PlayerFragment.setupPlayerCoroutine(playerSetup: PlayerContent) {
    interstitial.transitionJob?.join()
    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
        JwPlayerSetup(
            this@setupPlayerCoroutine,
            playerSetup
        ).invoke()
    }
}
