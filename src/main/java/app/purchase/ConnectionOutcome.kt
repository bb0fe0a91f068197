package app.purchase

import app.billing2.AnalyticsConnectionManager
import app.billing6.BillingException

/** The store service connected: the callers waiting in connect() resume. */
internal fun resetConnectionState(connection: AnalyticsConnectionManager) {
    connection.connected = true
    connection.deferred?.complete(Unit)
}

/** The connection failed: the waiting callers get the exception, and the next connect() starts afresh. */
internal fun failConnection(exception: BillingException, connection: AnalyticsConnectionManager) {
    connection.connected = false
    connection.deferred?.completeExceptionally(exception)
    connection.deferred = null
}
