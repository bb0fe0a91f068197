package app.cinema

/** Input of the cinema screen. */
data class Input(
    val mediaId: String,
    val playerId: String? = null,
    val iapString: String? = null,
    val orientation: Int,
)
