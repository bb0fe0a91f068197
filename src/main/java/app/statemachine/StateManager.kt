package app.statemachine

/** The game's state machine (the current scene state and its transitions), under the name its Kotlin callers use. */
typealias StateManager = app.screen.GassClearcutClient
