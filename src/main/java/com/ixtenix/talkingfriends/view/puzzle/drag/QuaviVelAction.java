/*
 * Actions that drive the drag-puzzle screen, from start through all puzzles solved.
 */
package com.ixtenix.talkingfriends.view.puzzle.drag;

import ui.state.Action;

import androidx.annotation.Keep;

@Keep
public enum QuaviVelAction implements Action {
    START,
    BACK,
    CLOSE,
    OPEN_PUZZLE,
    PUZZLE_COMPLETED,
    ANIMATION_WIN_END,
    ALL_PUZZLES_SOLVED;
}
