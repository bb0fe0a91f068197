package A3

/**
 * The player as the video gallery's screens cast it (listeners by event code, configure, UI
 * components): the engine's player controller, which the player view hands out.
 */
typealias d_2 = app.animation.PlayerController
