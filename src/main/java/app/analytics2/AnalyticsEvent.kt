package app.analytics2

/**
 * timeStamp defaults to the construction time in epoch milliseconds.
 */
open class AnalyticsEvent(
    val groupId: String,
    val eventId: String,
    val timeStamp: Long = System.currentTimeMillis(),
    val elapsedTime: Long? = null,
    val alwaysEnabled: Boolean = false,
    val sessionTime: Long? = null,
    val data: String? = null,
    val param1: String? = null,
    val param2: String? = null,
    val param3: Long? = null,
    val param4: Long? = null,
    val param5: String? = null,
    val immediate: Boolean = false
) {
    /**
     * String fields are wrapped in quotes, so a null String prints as 'null' while a null Long
     * prints as null.
     */
    override fun toString(): String =
        "AnalyticsEvent: {groupId='$groupId',eventId='$eventId',timeStamp=$timeStamp,elapsedTime=$elapsedTime" +
            ",alwaysEnabled=$alwaysEnabled,data='$data',param1='$param1',param2='$param2',param3=$param3" +
            ",param4=$param4,param5='$param5',immediate='$immediate'}"
}
