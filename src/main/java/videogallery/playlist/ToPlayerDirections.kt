/*
 * Describes a navigation action to the player screen carrying a single id, with value equality on
 * that id.
 */
package videogallery.playlist

import android.os.Bundle
import androidx.navigation.NavDirections

class ToPlayerDirections(val id: String) : NavDirections {
    override val actionId: Int
        get() = 2131427408

    /**
     * A new Bundle is built on every read, holding the id under the key "id".
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("id", this.id)
            return result
        }

    /**
     * Two directions are equal exactly when their ids match, which keeps equals consistent with
     * hashCode, since hashCode also uses only id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other !is ToPlayerDirections) {
            false
        } else if (id != other.id) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("ActionNavPlaylistToPlayer(id=")
        builder.append(this.id)
        builder.append(')')
        return builder.toString()
    }
}
