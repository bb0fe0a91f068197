/*
 * Reads the required non-null "id" string from a navigation arguments bundle into a typed args
 * object, and rejects missing or null values.
 */
package app.player

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerFragmentArgs(val id: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerFragmentArgs {
            bundle.classLoader = PlayerFragmentArgs::class.java.classLoader
            var mediaId: String
            // A present key holding null and an absent key both throw IllegalArgumentException,
            // because no default id exists.
            if (bundle.containsKey("id")) {
                mediaId = bundle.getString("id")
                    ?: throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            return PlayerFragmentArgs(mediaId)
        }
    }
}
