/*
 * Supplies a playlist fragment's arguments Bundle on demand as a function, throwing
 * IllegalStateException when the fragment has none.
 */
package videogallery.playlist

import android.os.Bundle
import com.ixtenix.felis.videogallery.jw.ui.screen.playlist.PlaylistFragment

class FragmentArgumentsProvider(
    private val fragment: PlaylistFragment,
) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val f = fragment
        val extras = f.getArguments()
        if (extras == null) {
            throw IllegalStateException("Fragment $f has null arguments")
        }
        return extras
    }
}
