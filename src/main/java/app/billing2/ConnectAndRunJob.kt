/*
 * Connects through the manager first, then runs the block and returns its result; if connect
 * throws, the block never runs.
 */
package app.billing2

internal class ConnectAndRunJob(
    analyticsConnectionManager: AnalyticsConnectionManager,
    block: suspend () -> Any?
) {
    private val analyticsConnectionManager = analyticsConnectionManager
    private val block = block

    suspend fun run(): Any? {
        analyticsConnectionManager.connect()
        return block.invoke()
    }
}
