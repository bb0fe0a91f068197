/*
 * Lists the actions the puzzle main screen can send through the Action state-machine type.
 */
package com.ixtenix.talkingfriends.view.puzzle.main;

import ui.state.Action;

import androidx.annotation.Keep;

@Keep
public enum PuzzleMainAction implements Action {
    START,
    BACK,
    CLOSE,
    FLIP_TO_PROGRESS_PUZZLE,
    FLIP_TO_DRAG_PUZZLE
}
