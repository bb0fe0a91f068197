package app.network

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The ad module's HTTP timeouts: one 10-second limit for connect, read and write (as ad.net's client has). */
object NetworkDefaults {
    val timeout: Duration = 10.seconds
}
