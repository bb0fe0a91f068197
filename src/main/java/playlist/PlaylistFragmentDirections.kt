package playlist

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixtenix.felis.videogallery.jw.R
import videogallery.playlist.ToPlayerDirections

/** The moves the playlist screen makes in the video gallery's navigation graph. */
object PlaylistFragmentDirections {
    fun toPlayer(id: String): NavDirections = ToPlayerDirections(id)

    fun toHome(): NavDirections = ActionOnlyNavDirections(R.id.action_nav_playlist_to_showcase)

    fun toSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_nav_playlist_to_search)
}
