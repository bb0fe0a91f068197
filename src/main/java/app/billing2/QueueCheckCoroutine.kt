package app.billing2

/**
 * Checks the purchase queue.
 */
internal class QueueCheckCoroutine(
    private val owner: PurchaseQueue
) {
    /**
     * Adds nothing to the queue; only triggers a check.
     */
    suspend fun execute() {
        owner.checkQueue()
    }
}
