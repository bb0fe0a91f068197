package controls

/** The player's control bar component (the one the engine registers for UiComponent.CONTROLBAR). */
typealias ControlBarPlugin = ads.viewmodel.PlayerViewModel2
