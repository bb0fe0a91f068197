package showcase

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.showcase.ActionNavShowcaseToPlayer
import app.showcase.ActionNavShowcaseToPlaylist
import com.ixtenix.felis.videogallery.jw.R

/** The moves the video gallery's start screen makes in the gallery's navigation graph. */
object ShowCaseFragmentDirections {
    fun toPlayer(id: String): NavDirections = ActionNavShowcaseToPlayer(id)

    fun toPlaylist(id: String): NavDirections = ActionNavShowcaseToPlaylist(id)

    fun toSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_nav_showcase_to_search)
}
