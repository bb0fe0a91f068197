/*
 * Supplies a player fragment's arguments bundle as a function value, and throws
 * IllegalStateException when the fragment has none.
 */
package app.player

import android.os.Bundle
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerFragment

internal class FragmentArgumentsProvider(
    private val fragment: PlayerFragment,
) : () -> Bundle {
    override fun invoke(): Bundle {
        return checkNotNull(fragment.arguments) {
            "Fragment " + fragment + " has null arguments"
        }
    }
}
