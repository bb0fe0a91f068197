package environment

import app.uid.UidManager

/** The app and user facts that the realtime ad events carry (the Felis environment info gives them). */
interface DeviceEnvironmentInfo {
    fun appId(): String

    fun appVersion(): String

    fun platform(): String

    val userIdProvider: UidManager
}
