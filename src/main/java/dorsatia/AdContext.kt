package dorsatia

import i9.AdProvider
import android.app.Activity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Holds a strong Activity reference, so an instance must not outlive that activity.
 */
class AdContext(
    private val scope: CoroutineScope,
    val mainDispatcher: CoroutineDispatcher,
    val adLoader: AdProvider?,
    val activity: Activity
) : MrecAds
