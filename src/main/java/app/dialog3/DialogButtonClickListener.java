/*
 * Press listener for an AlertDialogView's buttons, with the action code choosing the button: 0
 * positive, 1 neutral, 2 negative, and anything else close. Each case first runs the parent's
 * onCancel, then acts only when the view has that button's listener and an attached dialog.
 * Positive and negative read the paired DialogActions to call showPromoVideo with true or false
 * and pass the dialog id to the activity's checkDialogId. Neutral reaches the PromoDialog's
 * ButtonListener, and close just cancels the dialog.
 */
package app.dialog3;

import android.view.MotionEvent;
import android.view.View;

import com.ixtenix.talkingfriends.gui.dialog.AlertDialogView;

import base.PlayerUiData;
import app.dispatch.DispatchHandler;
import app.main.PuzzleProgressListener;
import view.pressfeedback.TintPressListener;

public final class DialogButtonClickListener extends TintPressListener {
    public final int action;

    public final AlertDialogView dialogView;

    /**
     * The null goes to the parent's Object-taking constructor, and action selects the switch
     * branch below.
     */
    public DialogButtonClickListener(AlertDialogView dialogView, int action) {
        super((Object) null);
        this.action = action;
        this.dialogView = dialogView;
    }

    /**
     * Defaults to action 3, which matches no case and so takes the close path.
     */
    public DialogButtonClickListener(AlertDialogView dialogView) {
        super();
        this.action = 3;
        this.dialogView = dialogView;
    }

    @Override
    public final void onCancel(View view, MotionEvent event) {
        // The default label comes before case 2, but label order does not change matching: 2 still
        // reaches its own case, and only unlisted values such as 3 fall to default.
        switch (action) {
            case 1: {
                super.onCancel(view, event);
                if (dialogView.onNeutralButtonListener != null) {
                    BaseDialog dialog = dialogView.dialogListener;
                    if (dialog != null) {
                        NeutralButtonListener neutralVideoListener = (NeutralButtonListener) dialogView.onNeutralButtonListener;
                        // The neutral listener must be a DispatchHandler whose target is a
                        // PromoDialog, or these casts throw ClassCastException. A null
                        // ButtonListener skips the id check, but the dialog is still dismissed.
                        ButtonListener listener = ((PromoDialog) ((DispatchHandler) neutralVideoListener).target).listener;
                        if (listener != null) {
                            ((PlayerUiData) listener.b).checkDialogId(listener.a);
                        }
                        dialog.dismiss();
                    }
                }
                break;
            }
            case 0: {
                super.onCancel(view, event);
                if (dialogView.onPositiveButtonListener != null) {
                    BaseDialog dialog = dialogView.dialogListener;
                    if (dialog != null) {
                        RequestExecution positiveVideoListener = (RequestExecution) dialogView.onPositiveButtonListener;
                        DialogActions action = (DialogActions) positiveVideoListener;
                        PuzzleProgressListener state = action.dialogState;

                        // Positive dismisses before showing the video and checking the id.
                        // Negative does it the other way round, checking first and dismissing
                        // last.
                        dialog.dismiss();
                        state.showPromoVideo(true);

                        ButtonListener listener = action.callbacks;
                        ((PlayerUiData) listener.b).checkDialogId(listener.a);
                    }
                }
                break;
            }
            default: {
                super.onCancel(view, event);
                if (dialogView.onCloseButtonListener != null) {
                    BaseDialog dialog = dialogView.dialogListener;
                    if (dialog != null) {
                        // Close calls cancel rather than dismiss, which runs BaseDialog.cancel and
                        // then the dialog's cancel listener.
                        dialog.cancel();
                    }
                }
                break;
            }
            case 2: {
                super.onCancel(view, event);
                if (dialogView.onNegativeButtonListener != null) {
                    BaseDialog dialog = dialogView.dialogListener;
                    if (dialog != null) {
                        AdClientIndexMap negativeVideoListener = (AdClientIndexMap) dialogView.onNegativeButtonListener;
                        DialogActions action = (DialogActions) negativeVideoListener;
                        PuzzleProgressListener state = action.dialogState;
                        // False here, against true on the positive path, is the only difference in
                        // the video call.
                        state.showPromoVideo(false);

                        ButtonListener listener = action.callbacks;
                        ((PlayerUiData) listener.b).checkDialogId(listener.a);

                        dialog.dismiss();
                    }
                }
                break;
            }
        }
    }
}
