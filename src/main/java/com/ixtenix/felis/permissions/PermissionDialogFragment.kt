/*
 * Builds a permission dialog from navigation arguments, where each string or drawable id equal to
 * 0 hides its view. The positive and negative buttons get DialogClickListener instances built with
 * 1 and 2. A result code of 2 is stored in onCreate, before any button is pressed. The dialog can
 * be cancelled only when a cancel button is configured.
 */
package com.ixtenix.felis.permissions

import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Barrier
import androidx.core.view.isGone
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.g_2
import com.ixtenix.felis.navigation.setResult
import app.permission.DialogClickListener
import app.permission.PermissionDialogFragmentArgs

internal class PermissionDialogFragment : DialogFragment() {
    private val args: PermissionDialogFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored at creation so a result is present even when no button listener runs.
        g_2.g(this).setResult(2)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(2131624026, null, false)
        val negativeButton = ViewBindings.findChildViewById<AppCompatButton>(view, 2131427505)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131427505)
            )
        val positiveButton = ViewBindings.findChildViewById<AppCompatButton>(view, 2131427507)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131427507)
            )
        // The barrier is only checked for presence and is not used afterwards.
        ViewBindings.findChildViewById<Barrier>(view, 2131427632)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131427632)
            )
        val icon = ViewBindings.findChildViewById<ImageView>(view, 2131428138)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131428138)
            )
        val text = ViewBindings.findChildViewById<TextView>(view, 2131428844)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131428844)
            )
        val root = view as FrameLayout
        // Reads the navArgs delegate once into a local for the lookups below.
        val args = args

        val positiveButtonId = args.positiveButtonId
        // 0 is never a valid resource id, so it marks an absent button, icon or label.
        if (positiveButtonId == NO_VALUE) {
            positiveButton.isGone = true
        } else {
            positiveButton.setText(positiveButtonId)
            positiveButton.setOnClickListener(DialogClickListener(this, 1))
        }

        val cancelButtonId = args.cancelButtonId
        if (cancelButtonId == NO_VALUE) {
            negativeButton.isGone = true
        } else {
            negativeButton.setText(cancelButtonId)
            negativeButton.setOnClickListener(DialogClickListener(this, 2))
        }

        val iconDrawableId = args.iconDrawableId
        if (iconDrawableId != NO_VALUE) {
            icon.setImageResource(iconDrawableId)
        } else {
            icon.isGone = true
            // With the icon gone, the text's top padding is set from
            // permission_icon_removed_top_padding and its other paddings are kept.
            text.updatePadding(top = resources.getDimensionPixelOffset(R.dimen.permission_icon_removed_top_padding))
        }

        text.setText(args.textId)
        val alert = AlertDialog.Builder(requireContext()).setView(root)
        val dialog = alert.create()
        // Without a cancel button, back presses and outside touches do not dismiss the dialog.
        isCancelable = args.cancelButtonId != NO_VALUE
        // Replaces the default dialog window background with transparent, so the inflated layout's
        // own drawing is what shows.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    private companion object {
        const val NO_VALUE = 0
    }
}
