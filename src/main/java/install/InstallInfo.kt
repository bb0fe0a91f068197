package install

import app.uid.UidManager

/**
 * What the app knows of its install for tracking links: the user ids and the install's source
 * (utm_source); no install referrer is read, so the source stays null.
 */
class InstallInfo(val userIds: UidManager) {
    fun getUtmSource(): String? = null
}
