package com.ixtenix.felis.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavArgsLazy;

import app.dialog2.ConfirmationDialogFragmentArgs;
import app.dialog2.DialogButtonClickListener;
import app.dialog2.FragmentArgumentsSupplier;
import app.navigation2.Destination;
import kotlin.jvm.internal.Reflection;

/**
 * A dialog that asks the user to confirm; its buttons report the choice as the navigation result
 * (see app.dialog2.DialogButtonClickListener).
 */
public class ConfirmationDialogFragment extends DialogFragment {
    private final NavArgsLazy<ConfirmationDialogFragmentArgs> args = new NavArgsLazy<>(
            Reflection.getOrCreateKotlinClass(ConfirmationDialogFragmentArgs.class), new FragmentArgumentsSupplier(this));

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmationDialogFragmentArgs args = this.args.getValue();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getTitle())
                .setMessage(args.getMessage());
        // A button left at Destination.DEFAULT_VALUE is not shown.
        if (!Destination.DEFAULT_VALUE.equals(args.getPositiveButton())) {
            builder.setPositiveButton(args.getPositiveButton(), null);
        }
        if (!Destination.DEFAULT_VALUE.equals(args.getNegativeButton())) {
            builder.setNegativeButton(args.getNegativeButton(), null);
        }
        setCancelable(args.isCancelable());
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The buttons exist once the dialog shows: the positive one reports as button 0, the negative one as 1.
        AlertDialog dialog = (AlertDialog) requireDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogButtonClickListener(this, 0));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DialogButtonClickListener(this, 1));
    }
}
