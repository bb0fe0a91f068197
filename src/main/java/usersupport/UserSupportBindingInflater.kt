/*
 * View binding inflater for the user support dialog layout. It inflates the layout and optionally
 * attaches it to the parent. It then looks up the contact form button, the GDPR button and the
 * message text, and wraps them with the root in a FelisUserSupportDialogBinding.
 */
package usersupport

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings
import com.ixtenix.felis.usersupport.R
import databinding.FelisUserSupportDialogBinding
import dialog.BindingInflater

object UserSupportBindingInflater : BindingInflater<FelisUserSupportDialogBinding> {

    /**
     * Function reference to inflate, for callers that take the inflater as a function value.
     */
    val INFLATER = ::inflate

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FelisUserSupportDialogBinding {
        // Inflated with attachToParent set to false so the layout root itself is returned;
        // attaching, when asked for, is done by hand on the next lines.
        val root = inflater.inflate(R.layout.felis_user_support_dialog, parent, false)
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
            parent!!.addView(root)
        }
        // Each required view that is missing throws NullPointerException naming its resource, so a
        // partial binding is never returned.
        val contactForm: AppCompatButton = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.felis_user_support_contact_form)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(
                        R.id.felis_user_support_contact_form
                    )}"
                )
        val gdprCompliance: AppCompatButton = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.felis_user_support_gdpr_compliance)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(
                        R.id.felis_user_support_gdpr_compliance
                    )}"
                )
        val message: TextView = ViewBindings.findChildViewById<TextView>(root, R.id.felis_user_support_message)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(
                        R.id.felis_user_support_message
                    )}"
                )
        // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
        return FelisUserSupportDialogBinding(root as RelativeLayout, contactForm, gdprCompliance, message)
    }
}
