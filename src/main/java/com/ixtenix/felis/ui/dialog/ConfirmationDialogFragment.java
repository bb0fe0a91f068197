package com.ixtenix.felis.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog that asks the user to confirm; its buttons report the choice as the navigation result
 * (see app.dialog2.DialogButtonClickListener).
 */
public class ConfirmationDialogFragment extends DialogFragment {
}
