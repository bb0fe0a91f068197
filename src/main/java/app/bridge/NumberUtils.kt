package app.bridge

/** A registration tied to a lifecycle: started, completed, awaited until the lifecycle is started, and disposed. */
interface NumberUtils {
    fun start()

    fun complete()

    suspend fun awaitLifecycle()

    fun dispose()
}
