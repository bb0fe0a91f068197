package overlay

/** A scene of the stage that shows over the game (the news overlay): back sends it event 25 to close. */
interface OverlayScene
