/*
 * One click handler serves two views, chosen by index. Index 0 asks the navigator to handle back.
 * Any other index first marks the playlist as hidden in UI state, then hides it.
 */
package app.player

import android.view.View
import com.bumptech.glide.g_2
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerFragment
import navigation.Navigator

class PlayerClickListener(
    val playerFragment: PlayerFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                (g_2.g(playerFragment) as Navigator).handleBack()
            }

            else -> {
                playerFragment.viewModel.uiState.isPlaylistShown.value = false
                playerFragment.hidePlaylist()
            }
        }
    }
}
