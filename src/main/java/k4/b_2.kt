package k4

/** The player's playlist component (the one the engine registers for UiComponent.PLAYLIST). */
typealias b_2 = ads.viewmodel.NextUpViewModel2
