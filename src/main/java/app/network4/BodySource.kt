package app.network4

import okio.BufferedSink

/** A request body that writes itself into the sink of the call that sends it. */
interface BodySource {
    suspend fun writeTo(sink: BufferedSink)
}
