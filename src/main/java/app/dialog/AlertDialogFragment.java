/*
 * Wraps an AlertDialog in a DialogFragment. Callers set the dialog field and an optional cancel
 * listener before creation. onCreateDialog returns that dialog, or lazily builds an empty one and
 * turns off showing. onCancel forwards to the listener only when it is set.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public class AlertDialogFragment extends DialogFragment {
    public AlertDialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    /**
     * Fallback dialog, built once and reused by later onCreateDialog calls.
     */
    public AlertDialog createdDialog;

    public AlertDialogFragment() {}

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog appVar = this.dialog;
        if (appVar == null) {
            // No dialog was supplied: fall back to an empty one and do not show it
            setShowsDialog(false);
            if (createdDialog == null) {
                Activity activity = getActivity();
                // Fails fast if the fragment has no activity.
                Preconditions.checkNotNull(activity);
                this.createdDialog = new AlertDialog.Builder(activity).create();
            }
            appVar = createdDialog;
        }
        return appVar;
    }

    public AlertDialogFragment(int i) {}
}
