package puzzledata;

import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;

/** What the puzzle item's play button hands to the puzzle screen's state: the puzzle to play. */
public final class PuzzlePlayData {
    public ProgressPuzzleStatus status;
}
