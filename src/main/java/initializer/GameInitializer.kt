package initializer

/** The start-up step of the game that a plug-in's own start runs in; [step] names it. */
class GameInitializer(val step: Int)
