package app.state

/** A scene state of the game's state machine, under the name its Kotlin callers use. */
typealias GameState = app.task2.TreeNode
