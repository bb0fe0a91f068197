package app.context

/**
 * Heartbeat signature type
 */
data object HeartbeatType : SignatureType(2132017666) {
    /**
     * Prints "Heartbeat" instead of the default data object name "HeartbeatType".
     */
    override fun toString(): String = "Heartbeat"
}
