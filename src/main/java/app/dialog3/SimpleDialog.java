/*
 * Plain BaseDialog that keeps its own reference to the view. On show, it first attaches the view
 * to itself if listeners are not yet attached.
 */
package app.dialog3;

import com.ixtenix.talkingfriends.gui.dialog.AlertDialogView;

public final class SimpleDialog extends BaseDialog {

    public AlertDialogView dialogView3;

    /**
     * Primary constructor
     *
     * @param dialogView Dialog view
     */
    public SimpleDialog(AlertDialogView dialogView) {
        super(dialogView);
        this.dialogView3 = dialogView;
    }

    @Override
    public final void show() {
        AlertDialogView view = dialogView3;
        if (!view.listenersAttached) {
            view.attachListener(this);
        }
        super.show();
    }

}
