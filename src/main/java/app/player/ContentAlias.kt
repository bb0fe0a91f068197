package app.player

/** The player screen's content under the name its view model emits it. */
internal typealias Data = PlayerContent
