/*
 * Converts lifts on a puzzle piece view into grid cells and passes them to the view's click
 * handler via togglePuzzleCell; the mode picks one of two behaviours. Any mode other than 0 acts
 * only on a lift and consumes every event except an off-grid lift. Mode 0 also uses extra-pointer
 * lifts to toggle the overlay and full-size flags, and redraws the view after events that pass the
 * grid checks.
 */
package puzzle;

import android.view.MotionEvent;
import android.view.View;

import app.dispatch.DispatchHandler;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzlePieceView;

public final class PuzzlePieceTouchListener implements View.OnTouchListener {
    public final int mode;
    public final ProgressPuzzlePieceView piece;

    public PuzzlePieceTouchListener(ProgressPuzzlePieceView progressPuzzlePieceView, int mode) {
        this.mode = mode;
        this.piece = progressPuzzlePieceView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean result = false;
        int currentMode = mode;
        ProgressPuzzlePieceView ppv = this.piece;
        switch (currentMode) {
            default: {
                int defaultValue = ProgressPuzzlePieceView.DEFAULT_VALUE;
                ppv.getClass();
                if (event.getAction() == 1) {
                    // The cell index is the touch position divided by the piece size, truncated.
                    // With 100x80 pieces, a lift at (250, 170) gives column 2, row 2. Truncation
                    // maps -0.5 to 0, so only points a full piece outside the grid go negative.
                    int x = (int) (event.getX() / ((float) ppv.pieceWidth));
                    int y = (int) (event.getY() / ((float) ppv.pieceHeight));
                    boolean[][] activePieces = ppv.activePieces;
                    if (activePieces == null) {
                        return false;
                    }
                    // Rows may differ in length, so the column is checked against the chosen row.
                    // An off-grid lift returns false and is not consumed.
                    if (y < 0 || y >= activePieces.length || x < 0 || x >= activePieces[y].length) {
                        return false;
                    }
                    RequestExecution requestExecution = ppv.onPuzzlePieceClick;
                    if (requestExecution != null) {
                        ((DispatchHandler) requestExecution).togglePuzzleCell(x, y, activePieces);
                    }
                }
                // Returning true for every other action, including the initial down, keeps the
                // rest of the gesture coming to this listener.
                return true;
            }
            case 0: {
                int defaultValue = ProgressPuzzlePieceView.DEFAULT_VALUE;
                ppv.getClass();
                event.getAction();
                // Tapping cells works only while not in full-size mode and once active pieces
                // exist.
                if (!ppv.useFullSize && event.getAction() == 1 && ppv.activePieces != null) {
                    event.getX();
                    event.getY();
                    int x = (int) (event.getX() / ((float) ppv.pieceWidth));
                    int y = (int) (event.getY() / ((float) ppv.pieceHeight));
                    // Off-grid lifts here return true at once and skip the redraw below.
                    if (y < 0) {
                        return true;
                    }
                    boolean[][] activePieces = ppv.activePieces;
                    if (y >= activePieces.length || x < 0 || x >= activePieces[y].length) {
                        return true;
                    }
                    RequestExecution requestExecution = ppv.onPuzzlePieceClick;
                    if (requestExecution != null) {
                        ((DispatchHandler) requestExecution).togglePuzzleCell(x, y, activePieces);
                        ppv.refreshImage();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                    // A secondary pointer lift toggles the overlay, and a second-pointer lift
                    // toggles full-size mode.
                    ppv.showOverlay = !ppv.showOverlay;
                } else if (event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
                    ppv.useFullSize = !ppv.useFullSize;
                } else {
                    result = true;
                }
                // The redraw matches the current mode, so a full-size toggle takes effect at once.
                if (ppv.useFullSize) {
                    ppv.applyRoundedFrame();
                } else {
                    ppv.refreshImage();
                }
                // False after a tap or toggle, and true for any other action, such as a down.
                return result;
            }
        }
    }
}
