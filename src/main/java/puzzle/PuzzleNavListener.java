/*
 * Maps releases on the puzzle screen's navigation buttons to state-machine actions by a fixed
 * mode: 0 is CLOSE, 1 is SHARE, 2 is PREVIOUS, and any other value is NEXT. Every mode runs the
 * parent press handling first and fires only when the view is enabled, so a disabled button sends
 * no action.
 */
package puzzle;

import android.view.MotionEvent;
import android.view.View;

import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleAction;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleView;
import view.pressfeedback.TintPressListener;

public final class PuzzleNavListener extends TintPressListener {
    public final int mode;
    /**
     * All actions go to this view's shared stateManager, not to a per-item presenter.
     */
    public final ProgressPuzzleView puzzleView;

    public PuzzleNavListener(ProgressPuzzleView progressPuzzleView, int mode) {
        super();
        this.mode = mode;
        this.puzzleView = progressPuzzleView;
    }

    @Override
    public final void onCancel(View view, MotionEvent motionEvent) {
        switch (mode) {
            default: {
                super.onCancel(view, motionEvent);
                if (view.isEnabled()) {
                    puzzleView.stateManager.fire(ProgressPuzzleAction.NEXT);
                }
                break;
            }
            case 0: {
                super.onCancel(view, motionEvent);
                if (view.isEnabled()) {
                    puzzleView.stateManager.fire(ProgressPuzzleAction.CLOSE);
                }
                break;
            }
            case 1: {
                super.onCancel(view, motionEvent);
                if (view.isEnabled()) {
                    puzzleView.stateManager.fire(ProgressPuzzleAction.SHARE);
                }
                break;
            }
            case 2: {
                super.onCancel(view, motionEvent);
                if (view.isEnabled()) {
                    puzzleView.stateManager.fire(ProgressPuzzleAction.PREVIOUS);
                }
                break;
            }
        }
    }
}
