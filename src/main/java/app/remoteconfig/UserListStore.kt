package app.remoteconfig

import android.content.SharedPreferences
import app.config.RefreshReason

/** Keeps the remote config refreshes that are still to be made, across restarts (PendingRefreshStore). */
interface UserListStore {
    fun getPendingRefreshReasons(): List<RefreshReason>

    fun savePendingRefreshReasons(list: java.util.ArrayList<RefreshReason>)

    fun setPendingRefreshReasons(list: List<RefreshReason>) = savePendingRefreshReasons(ArrayList(list))

    /** The remote config metadata preferences: lastUpdate, versionCode and the appCrashed flag. */
    fun getPreferences(): SharedPreferences
}
