/*
 * The three drag actions a drag controller can be given.
 */
package com.ixtenix.talkingfriends.view.puzzle.drag.control;

import androidx.annotation.Keep;

@Keep
public enum DragController$DragAction {
    MOVE,
    COPY,
    MOVE_REMAIN;
}
