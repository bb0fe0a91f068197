/*
 * Click listener whose mode picks the behaviour. Modes 0 and 1 return without effect, and any
 * other mode hands the view to GameOptionsView.noOpClick.
 */
package puzzle;

import android.view.View;

import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleView;

import app.consent.actions.GameOptionsView;

public final class PuzzleClickListener implements View.OnClickListener {
    public final int mode;

    public PuzzleClickListener(int mode) {
        this.mode = mode;
    }

    private final void handleClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int defaultZero = ProgressPuzzleView.DEFAULT_ZERO;
                return;
            case 1:
                return;
            default:
                GameOptionsView.noOpClick(view);
        }
    }
}
