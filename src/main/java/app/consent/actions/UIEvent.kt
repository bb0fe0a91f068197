package app.consent.actions

import ui.state.StateMachine

/**
 * The options sheet's own buttons: closing leaves the options (as cancelling the banner does), back
 * shows the previous screen (as the back key does).
 */
enum class UIEvent(val state: () -> BaseState) {
    UI_GAME_OPTIONS_EXIT({ WaitingState() }),
    UI_GAME_OPTIONS_BACK({ LoadingState() })
}

/** Hands a button's state to the screen currently shown. */
fun StateMachine.sendSession(event: UIEvent) = fire(event.state())
