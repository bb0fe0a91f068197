/*
 * Dismiss listener that hands its dialog id to the dialog manager that main returns. That manager
 * runs the banner refresh and the game resume when the dialog closes.
 */
package app.ads10;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final int dialogId;
    public final DialogManager dialogManager;

    public DialogDismissListener(DialogManager dialogManager, int i, int i2) {
        this.action = i2;
        this.dialogManager = dialogManager;
        this.dialogId = i;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Both branches make the same call, so the action value does not change the outcome.
        switch (this.action) {
            case 0:
                this.dialogManager.main.getDialogManager().onDialogDismissed(this.dialogId);
                return;
            default:
                this.dialogManager.main.getDialogManager().onDialogDismissed(this.dialogId);
                return;
        }
    }
}
