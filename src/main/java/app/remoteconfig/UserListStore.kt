package app.remoteconfig

import app.config.RefreshReason

/** Keeps the remote config refreshes that are still to be made, across restarts (PendingRefreshStore). */
interface UserListStore {
    fun getPendingRefreshReasons(): List<RefreshReason>

    fun savePendingRefreshReasons(list: java.util.ArrayList<RefreshReason>)
}
