package app.showcase

import androidx.paging.LoadState
import app.ads2.ScreenType
import com.bumptech.glide.g_2
import com.ixtenix.felis.videogallery.jw.ui.screen.showcase.ShowCaseFragment

/**
 * Action 0 expects a playlist id String; any other action expects a Boolean loading flag. An
 * argument of the wrong type throws ClassCastException.
 */
internal class ShowCaseActionListener(
    private val fragment: ShowCaseFragment,
    private val action: Int,
) : app.functional.OneArgFunction {

    override fun invoke(arg: Any?) {
        when (action) {
            // A playlist was selected: track the transition and open it
            0 -> {
                val id = arg as String
                fragment.interstitial.onTransition(ScreenType.ShowCase, ScreenType.Playlist)
                val navigation = g_2.g(fragment)
                navigation.navigate(ActionNavShowcaseToPlaylist(id))
            }
            // Loading state changed: show a loading footer or mark the end of the list
            else -> {
                val isLoading = arg as Boolean
                // NotLoading(true) reports that the end of pagination was reached.
                fragment.loadStateAdapter?.loadState =
                    if (isLoading) LoadState.Loading else LoadState.NotLoading(true)
            }
        }
    }
}
