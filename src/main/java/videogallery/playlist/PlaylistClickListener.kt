/*
 * Handles a playlist screen click by adId: 0 casts g_2.g(fragment) to NavigationHostController and
 * calls handleBack, and any other value makes the fragment retry.
 */
package videogallery.playlist

import android.view.View
import app.navigation.results.NavigationHostController
import com.bumptech.glide.g_2
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistFragment

class PlaylistClickListener(
    private val fragment: PlaylistFragment,
    private val adId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val f = fragment
        when (adId) {
            0 -> (g_2.g(f) as NavigationHostController).handleBack()
            else -> f.retry()
        }
    }
}
