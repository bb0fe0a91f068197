package Tc

import kotlinx.coroutines.channels.ChannelResult

/** Checks the result of a show task queued on a display channel. */
object A_2 {
    /** A send to a closed channel throws its cause; a queued task returns normally. */
    @JvmStatic
    fun a(result: ChannelResult<Unit>) {
        result.exceptionOrNull()?.let { throw it }
    }
}
