package app.media

import app.dispatch.PlayerBridge
import app.jsbridge.ProviderBridge
import app.jsbridge.ProviderListener

/**
 * The player's current media provider: listens on the provider bridge and keeps the provider it
 * reports ready, until the player controller's destroy drops both.
 */
class MediaSourceHolder(@JvmField var owner: ProviderBridge?) : ProviderListener {
    @JvmField
    var bridge: PlayerBridge? = null

    init {
        owner!!.listeners.add(this)
    }

    override fun onProviderReady(provider: PlayerBridge) {
        bridge = provider
    }
}
