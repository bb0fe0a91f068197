package app.billing2

/**
 * Runs store calls once the store's environment is connected.
 */
interface BillingServiceConnection : ConnectionState {
    suspend fun runWithConnection(block: suspend () -> Any?): Any?
}
