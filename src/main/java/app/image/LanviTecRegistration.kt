package app.image

import app.coroutines.LanviTecImpl
import app.lifecycle2.addSynchronized
import app.services.ComponentLoader

class LanviTecRegistration(val host: ComponentLoader?) {
    var enabled = false

    var lastTimestamp: Long = 0

    /**
     * A non-null host must be a LanviTecImpl, or the cast throws.
     */
    init {
        if (this.host != null) {
            (host as LanviTecImpl).promoItems.addSynchronized(this)
        }
    }
}
