package app.network.call

internal fun CancelOnCancelHandler(
    call: ApiCall<*>,
    param: Int
) : (Throwable?) -> Unit {
    // Every branch cancels the call, so param does not change behaviour and the cancellation cause
    // is ignored.
    return when (param) {
        0 -> {
            // handler 0 - cancel call when continuation is canceled
            {
                call.cancel()
            }
        }
        1 -> {
            // handler 1 - cancel call when continuation is canceled
            {
                call.cancel()
            }
        }
        else -> {
            // any other handler - cancel call when continuation is canceled
            {
                call.cancel()
            }
        }
    }
}
