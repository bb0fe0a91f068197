/*
 * Prepares the player screen when it is invoked with no arguments. It opens the Player screen on
 * the tracker, applies the given config to the player and turns casting on only when autoplay is
 * set. It then stores the playlist component as nextUp.
 */
package app.player

import app.storage2.VideoGalleryTrackerImpl
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerFragment

class JwPlayerSetup(
    val playerFragment: PlayerFragment,
    val playerSetup: PlayerContent
) : () -> Unit {

    override fun invoke() {
        val tracker = playerFragment.tracker
        // the input is read before the screen is opened
        playerFragment.getInput()
        (tracker as VideoGalleryTrackerImpl).openScreen(VideoGalleryTracker.Screen.Player)

        (playerFragment.jwPlayer as A3.d_2).configure(playerSetup.playerConfig)

        if (playerFragment.viewModel.isAutoplay()) {
            (playerFragment.jwPlayer as A3.d_2).setCasting(true)
        }

        // The safe cast leaves nextUp null when the component is missing or of another type.
        playerFragment.nextUp = (playerFragment.jwPlayer as A3.d_2).getComponent(P3.e.PLAYLIST) as? k4.b_2
    }
}
