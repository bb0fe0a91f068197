package ad.bid

/**
 * The selectors' notifier: it sends a LOAD for the winning bids and a MISS for the lost ones, with
 * the selector's id, through [invokeNotification].
 */
class NotificationTrackerKt {
    fun invokeNotification(
        type: NotificationType,
        requests: List<InventoryRequest>?,
        selectorId: String?,
        adapterId: String? = null,
    ): Unit? = ad.bid.invokeNotification(type, requests, selectorId)

    fun sendNotification(
        type: NotificationType,
        requests: List<InventoryRequest>?,
        selectorId: String?,
        price: Double?,
        currency: String?,
    ): Unit? = ad.bid.invokeNotification(type, requests, selectorId, price, currency)
}
