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
    /** The game's food purchase log (Main.logEvent): a pack id with the food it gave and the stock after it, as FoodPurchaseEvent. */
    constructor(data: String?, packId: String?, amount: Long?, total: Long?) : this(
        "food", "purchase", data = data, param1 = packId, param3 = amount, param4 = total,
    )

    /** The game wall's events (group "ixbenia"): [event] alone; with none, the wall resumed. */
    constructor(event: String? = null) : this("ixbenia", event ?: "resume")

    /**
     * The game wall's click on an item: its unit type and app as the two text params, its row and
     * column as params 3 and 4, its item type as param 5 and its item config as the data.
     */
    constructor(unitType: String, appId: String, row: Int, col: Int, itemType: String, itemConf: String?) : this(
        "ixbenia", "click", data = itemConf, param1 = unitType, param2 = appId,
        param3 = row.toLong(), param4 = col.toLong(), param5 = itemType,
    )

    /** The named form the game wall's reward claim sends: value is param 3, sendImmediately is immediate. */
    constructor(groupId: String, eventId: String, data: String? = null, value: Long? = null, sendImmediately: Boolean) : this(
        groupId, eventId, data = data, param3 = value, immediate = sendImmediately,
    )

    /** The welcome screen's open form: the user-action flag is immediate, the start type param 1. */
    constructor(groupId: String, eventId: String, isUserAction: Boolean, customData: String?, sessionStartType: String?) : this(
        groupId, eventId, data = customData, param1 = sessionStartType, immediate = isUserAction,
    )

    /** The welcome screen's exit form: value is param 3, reportNow is immediate, the start type param 1. */
    constructor(groupId: String, eventId: String, value: Long?, reportNow: Boolean, data: String?, sessionType: String?) : this(
        groupId, eventId, data = data, param1 = sessionType, param3 = value, immediate = reportNow,
    )

    /**
     * String fields are wrapped in quotes, so a null String prints as 'null' while a null Long
     * prints as null.
     */
    override fun toString(): String =
        "AnalyticsEvent: {groupId='$groupId',eventId='$eventId',timeStamp=$timeStamp,elapsedTime=$elapsedTime" +
            ",alwaysEnabled=$alwaysEnabled,data='$data',param1='$param1',param2='$param2',param3=$param3" +
            ",param4=$param4,param5='$param5',immediate='$immediate'}"
}
