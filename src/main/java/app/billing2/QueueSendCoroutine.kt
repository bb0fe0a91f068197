package app.billing2

/**
 * Adds an action to the queue and checks the queue.
 */
internal class QueueSendCoroutine(
    private val owner: PurchaseQueue,
    val action: Runnable
) {

    suspend fun execute() {
        // Enqueue first, so checkQueue sees this action.
        owner.channel.send(action)
        owner.checkQueue()
    }
}
