package cinema

/** The cinema screen's view model: the player config source of its input. */
typealias CinemaViewModel = app.cinema.PlayerConfigSource
