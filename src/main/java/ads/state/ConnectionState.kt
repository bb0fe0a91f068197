package ads.state

/** The cast connection state that CastController's castState holds. */
enum class ConnectionState {
    CONNECTED,
    DISCONNECTED,
}
