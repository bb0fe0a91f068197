/*
 * Sends one untyped value to one of three fragment actions, chosen by index. Index 1 shows a video
 * by id. Index 0 switches fullscreen orientation and layout. Any other index records a playlist
 * video start with the tracker, then shows the video. The value must have the type that its index
 * casts to, or the cast throws.
 */
package app.player

import android.content.pm.ActivityInfo
import android.view.View
import app.storage2.ScreenType
import app.storage2.VideoGalleryTrackerImpl
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerFragment
import orientation.DeviceOrientation

class PlayerCallback(
    val playerFragment: PlayerFragment,
    val index: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (index) {
            1 -> {
                playerFragment.showVideo(value as String)
            }

            0 -> {
                val isFullscreen = value as Boolean
                val currentOrientation = playerFragment.viewModel.uiState.orientation.value

                // Entering fullscreen asks for landscape, but a tablet already in reverse
                // landscape keeps reverse landscape. Leaving fullscreen uses the same rule between
                // two portrait-side values, keyed on reverse portrait.
                playerFragment.requireActivity().requestedOrientation = if (isFullscreen) {
                    when {
                        playerFragment.isTablet() && currentOrientation == DeviceOrientation.REVERSE_LANDSCAPE ->
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE

                        else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                } else {
                    when {
                        playerFragment.isTablet() && currentOrientation == DeviceOrientation.REVERSE_PORTRAIT ->
                            9

                        else -> 1
                    }
                }

                // This throws if the view binding has already been cleared.
                val binding = playerFragment.binding!!

                // INVISIBLE hides the header and list but keeps their space in the layout.
                val headerVisibility = if (isFullscreen) View.INVISIBLE else View.VISIBLE
                binding.header.root.visibility = headerVisibility

                val listVisibility = if (isFullscreen) View.INVISIBLE else View.VISIBLE
                binding.list.visibility = listVisibility
            }

            else -> {
                val videoId = value as String
                (playerFragment.tracker as VideoGalleryTrackerImpl).startVideo(playerFragment.playlistId, ScreenType.Playlist, playerFragment.getInput())
                playerFragment.showVideo(videoId)
            }
        }
    }
}
