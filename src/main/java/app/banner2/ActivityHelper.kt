/*
 * Hands out the per-activity object from the shared activity store, only for ComponentActivity
 * instances, casting the stored value to AdClientIndexMap.
 */
package app.banner2

import android.app.Activity
import androidx.activity.ComponentActivity
import app.init.AdClientIndexMap as SwitchSupplier
import app.lifecycle2.ActivityStore

object ActivityHelper {

    /**
     * Хранилище.
     */
    private val store = ObstructionsAccess.activityStore

    /**
     * Получавем или создаем экземпляр наблюдателя.
     */
    fun forActivity(activity: Activity): AdClientIndexMap {
        // Any other Activity fails here with IllegalArgumentException before the store is touched.
        require(activity is ComponentActivity) { "Activity must extends ComponentActivity" }
        return store.getOrCreate(activity, SwitchSupplier(activity, 29)) as AdClientIndexMap
    }
}
