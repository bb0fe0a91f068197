package app.ads10

import java.io.Closeable

/** Closing a resource after its block, as Kotlin's use ends one. */
object CloseHelpers {
    /** Closes [resource]; when the block failed with [cause], a failure to close is added to it. */
    @JvmStatic
    fun closeFinally(resource: Closeable?, cause: Throwable?) {
        when {
            resource == null -> {}
            cause == null -> resource.close()
            else -> try {
                resource.close()
            } catch (closeError: Throwable) {
                cause.addSuppressed(closeError)
            }
        }
    }
}
