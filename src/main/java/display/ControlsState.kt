package display

/** The player controls' state under the package the controls refresh step imports it from. */
typealias ControlsState = state.ControlsState
