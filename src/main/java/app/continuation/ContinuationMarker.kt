package app.continuation

import kotlinx.coroutines.flow.StateFlow
import androidx.fragment.app.FragmentActivity
import loader.Loader

/**
 * The anti-addiction service of the age check: verifies the user, checks the device's local time,
 * shows the playable dialog for minors and tells whether the user is blocked from playing.
 */
interface ContinuationMarker : Loader<Unit> {
    suspend fun UnitValue(): Boolean

    suspend fun getDelegateState(): Any?

    fun isEnabled(): StateFlow<Boolean>?

    fun attach(fragmentActivity: FragmentActivity)

    suspend fun resume(activity: FragmentActivity)

    fun getDelegateCache(): StateFlow<Boolean>?

    suspend fun stop(activity: FragmentActivity)

    suspend fun start(activity: FragmentActivity)

    /** The anti-addiction data the config posts (getDelegateState under the name UserDataProvider reads). */
    suspend fun getConsent(): Any? = getDelegateState()

    /** While the user is blocked from playing: the service's stop step for the activity. */
    suspend fun showBlockedScreen(activity: FragmentActivity) = stop(activity)
}
