package analytics

import app.context.SignatureType

/** The signature types analytics requests are signed with. */
object SignatureService {
    object EventType {
        /** The events upload (app.context.EventType). */
        @JvmField
        val event: SignatureType = app.context.EventType
    }
}
