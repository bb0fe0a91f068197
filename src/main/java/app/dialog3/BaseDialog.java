/*
 * Full-screen dialog that wraps an AlertDialogView and forwards cancel and dismiss to that view
 * first. On dismiss it also notifies the registered dismiss listeners and clears them, then drops
 * its references, so later dismiss calls reach only the platform dialog.
 */
package app.dialog3;

import android.content.DialogInterface;
import android.view.WindowManager;

import com.ixtenix.talkingfriends.gui.dialog.AlertDialogView;

import app.ui.ImmersiveDialog;
import java.util.LinkedList;

public abstract class BaseDialog extends ImmersiveDialog {

    public AlertDialogView dialogView;

    public LinkedList<DialogInterface.OnDismissListener> dismissListeners = new LinkedList<>();

    /**
     * Primary constructor
     *
     * @param dialogView Dialog view within
     */
    public BaseDialog(AlertDialogView dialogView) {
        // The view's own context builds the dialog, so a null view throws here before any field is
        // set.
        super(dialogView.getDialogView().getContext(), 2132082954, 0);

        this.dialogView = dialogView;

        setContentView(dialogView.getDialogView());

        setCanceledOnTouchOutside(false);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public final void cancel() {
        if (dialogView != null) {
            dialogView.cancel();
        }
        super.cancel();
    }

    @Override
    public final void dismiss() {
        // Once dialogView is null, a repeat call skips both the view and the listeners.
        if (dialogView == null) {
            // dialog is already dismissed
            super.dismiss();
            return;
        }
        dialogView.dismiss();

        // Each listener receives this dialog before the platform dismiss runs, and the list is
        // then emptied so none fires twice.
        for (DialogInterface.OnDismissListener listener : dismissListeners) {
            listener.onDismiss(this);
        }
        dismissListeners.clear();
        super.dismiss();
        // Nulling both fields is what the null check at the top of dismiss relies on.
        this.dismissListeners = null;
        this.dialogView = null;
    }
}
