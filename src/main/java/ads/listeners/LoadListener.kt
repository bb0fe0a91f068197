package ads.listeners

/** The channel a network adapter reports its load state to, under the name its adapter uses. */
typealias LoadListener = channels.AdChannel
