/*
 * Click listener for a QuaviVelView with two actions chosen by mode. Mode 0 cancels the pending
 * touchHandler callback and fires ANIMATION_WIN_END only if the clicked view is enabled and
 * maskProvider's current state is a WinAnimationState. Any other mode clears pieceContainer,
 * reloads the puzzle bitmap and fires PUZZLE_COMPLETED, which finishes the puzzle without placing
 * the pieces.
 */
package app.quavivel;

import android.view.View;

import com.ixtenix.talkingfriends.view.puzzle.drag.QuaviVelAction;
import com.ixtenix.talkingfriends.view.puzzle.drag.view.QuaviVelView;

import puzzle.drag.WinAnimationState;

public final class PuzzleClickListener implements View.OnClickListener {
    public final int mode;
    public final QuaviVelView view;

    public PuzzleClickListener(QuaviVelView quaviVelView, int i) {
        this.mode = i;
        this.view = quaviVelView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                QuaviVelView quaviVelView = this.view;
                // The callback is removed even when no event is fired.
                quaviVelView.removeCallbacks(quaviVelView.touchHandler);
                if (view.isEnabled() && (quaviVelView.maskProvider.current instanceof WinAnimationState)) {
                    quaviVelView.maskProvider.fire(QuaviVelAction.ANIMATION_WIN_END);
                    return;
                }
                return;
            default:
                QuaviVelView quaviVelView2 = this.view;
                quaviVelView2.pieceContainer.removeAllViews();
                quaviVelView2.loadPuzzleBitmap();
                quaviVelView2.maskProvider.fire(QuaviVelAction.PUZZLE_COMPLETED);
                return;
        }
    }
}
