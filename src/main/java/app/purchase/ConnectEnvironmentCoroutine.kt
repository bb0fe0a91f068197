package app.purchase

import app.billing2.AnalyticsConnectionManager
import app.billing6.BillingException
import app.bridge.MultiAdapter
import kotlinx.coroutines.launch

/**
 * Connects the environment with the caller's activity and reports the outcome on the connection
 * manager held by [receptor].
 */
suspend fun connectEnvironment(caller: PurchaseFragment, receptor: MultiAdapter) {
    // Connection failures are captured here, so this function does not throw them.
    val result = runCatching {
        val resolving = caller.activity
        caller.environmentConnection.connect(resolving)
    }
    val connection = receptor.target as AnalyticsConnectionManager
    result
        .onSuccess {
            // Both outcomes are handled in a coroutine on the manager's own scope.
            connection.malloc.launch {
                resetConnectionState(connection)
            }
        }
        .onFailure {
            // A failure without a message still yields a non-null reason.
            val exception = BillingException(it.message ?: "Unknown reason", it)
            connection.malloc.launch {
                failConnection(exception, connection)
            }
        }
}
