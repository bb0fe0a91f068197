/*
 * Turns releases on a puzzle item's buttons into presenter actions, choosing the action by the
 * mode fixed at construction. Each mode first runs the parent press handling, then fires only if
 * the view is still enabled. Mode 0 sends a play action carrying the item's status, mode 1 an
 * unlock action with the status, and any other mode an unlock-all action.
 */
package puzzle;

import android.view.MotionEvent;
import android.view.View;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleAction;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleItemView;
import view.pressfeedback.TintPressListener;
import puzzledata.PuzzlePlayData;

public final class PuzzleButtonListener extends TintPressListener {
    public final ProgressPuzzleItemView item;
    /**
     * 0 means play, 1 means unlock, and anything else means unlock-all. PuzzlePagerAdapter passes
     * 0, 1 and 2.
     */
    public final int mode;

    public PuzzleButtonListener(ProgressPuzzleItemView item, int mode) {
        super();
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void onCancel(View view, MotionEvent motionEvent) {
        switch (mode) {
            default: {
                super.onCancel(view, motionEvent);
                if (view.isEnabled()) {
                    // When the static isPlaying flag is set, the unlock-all button fires the debug
                    // unlock-all action instead.
                    if (GingersBirthdayApplication.isPlaying) {
                        this.item.presenter.fire(ProgressPuzzleAction.DEBUG_UNLOCK_ALL_PUZZLES);
                    } else {
                        this.item.presenter.fire(ProgressPuzzleAction.BUTTON_PUZZLE_UNLOCK_ALL);
                    }
                }
                break;
            }
            case 0: {
                super.onCancel(view, motionEvent);
                if (view.isEnabled()) {
                    // Only the item's current status is copied into the payload before firing.
                    PuzzlePlayData audioData = new PuzzlePlayData();
                    ProgressPuzzleItemView progressPuzzleItemView = this.item;

                    progressPuzzleItemView.puzzleImage.getPuzzleMaskWidth();

                    progressPuzzleItemView.puzzleImage.getPuzzleMaskHeight();

                    audioData.status = progressPuzzleItemView.status;
                    progressPuzzleItemView.presenter.fireWithData(ProgressPuzzleAction.BUTTON_PUZZLE_PLAY, audioData);
                }
                break;
            }
            case 1: {
                super.onCancel(view, motionEvent);
                if (view.isEnabled()) {
                    ProgressPuzzleItemView progressPuzzleItemView = this.item;
                    // Here the status object itself is the payload, not a wrapper.
                    progressPuzzleItemView.presenter.fireWithData(ProgressPuzzleAction.BUTTON_PUZZLE_UNLOCK, progressPuzzleItemView.status);
                }
                break;
            }
        }
    }
}
