/*
 * Empty marker type for the progress puzzle screen's action listener.
 */
package com.ixtenix.talkingfriends.view.puzzle.progress;

public interface ProgressPuzzleActionListener {
}
