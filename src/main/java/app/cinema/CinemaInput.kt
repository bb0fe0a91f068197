package app.cinema

/** Input of the cinema screen. */
data class CinemaInput(
    val mediaId: String,
    val playerId: String? = null,
    val iabString: String? = null,
    val orientation: Int,
)
