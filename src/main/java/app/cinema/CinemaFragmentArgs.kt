/*
 * Holds the cinema screen's navigation arguments and rebuilds them from a Bundle. The keys
 * videoId, playerId and orientation are required, and iapString is optional.
 */
package app.cinema

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of the cinema screen. */
data class CinemaFragmentArgs(
    val videoId: String,
    val playerId: String,
    val orientation: Int,
    val iapString: String? = null,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CinemaFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = CinemaFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("videoId")) {
                throw IllegalArgumentException("Required argument \"videoId\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but maps to null still fails, so videoId and playerId must be
            // both present and non-null.
            val videoId = bundle.getString("videoId")
                ?: throw IllegalArgumentException("Argument \"videoId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("playerId")) {
                throw IllegalArgumentException("Required argument \"playerId\" is missing and does not have an android:defaultValue")
            }
            val playerId = bundle.getString("playerId")
                ?: throw IllegalArgumentException("Argument \"playerId\" is marked as non-null but was passed a null value.")
            // A missing key and a key mapped to null both give a null iapString.
            val iapString = if (bundle.containsKey("iapString")) bundle.getString("iapString") else null
            if (!bundle.containsKey("orientation")) {
                throw IllegalArgumentException("Required argument \"orientation\" is missing and does not have an android:defaultValue")
            }
            // Orientation is only checked for presence. If the stored value is not an Int, getInt
            // returns 0.
            val orientation = bundle.getInt("orientation")
            return CinemaFragmentArgs(videoId, playerId, orientation, iapString)
        }
    }
}
