package playlist

import android.os.Bundle
import androidx.navigation.NavArgs

/** The playlist screen's navigation argument: the playlist id, which the showcase puts under "id". */
data class PlaylistArgs(val playlistId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistArgs {
            bundle.classLoader = PlaylistArgs::class.java.classLoader
            val id = bundle.getString("id")
                ?: throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            return PlaylistArgs(id)
        }
    }
}
