/*
 * Pairs the puzzle progress listener with a ButtonListener, so the positive and negative button
 * handlers can show the promo video and check the dialog id.
 */
package app.dialog3;

import app.main.PuzzleProgressListener;

public final class DialogActions implements RequestExecution, AdClientIndexMap {

    public final PuzzleProgressListener dialogState;
    public final ButtonListener callbacks;

    public DialogActions(PuzzleProgressListener dialogState, ButtonListener callbacks) {
        this.dialogState = dialogState;
        this.callbacks = callbacks;
    }

}
