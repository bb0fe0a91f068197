package ad.selection

import android.app.Activity
import i9.AdLoadListener

/** One ad unit as O7AdsNavidad's formats hold it: it loads an ad into its storage and shows the stored one. */
interface Request2 {
    suspend fun loadAd(activity: Activity, listener: AdLoadListener)

    suspend fun show(activity: Activity, listener: AdLoadListener)

    /** A load under the name the native loader runs its request by. */
    suspend fun execute(activity: Activity, listener: AdLoadListener) = loadAd(activity, listener)
}
