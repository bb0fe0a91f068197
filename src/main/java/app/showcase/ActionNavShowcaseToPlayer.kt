/*
 * Navigation action from the showcase screen to the player; its arguments Bundle is rebuilt on
 * every read.
 */
package app.showcase

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionNavShowcaseToPlayer(
    val id: String,
) : NavDirections {
    override val actionId: Int = R.id.action_nav_showcase_to_player
    override val arguments: Bundle
        get() = Bundle().apply { putString("id", id) }
}
