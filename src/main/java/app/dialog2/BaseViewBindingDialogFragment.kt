package app.dialog2

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import usersupport.UserSupportBindingInflater

/**
 * [DialogFragment] that inflates its content with [ViewBinding].
 * [ViewBinding] is inflated in [onCreateView] and
 * it is cleaned up ([binding] set to `null`) in [onDestroy].
 * [setupView] is called in [onCreateView] before the view is inflated.
 */
abstract class BaseViewBindingDialogFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Null before onCreateView and after onDestroy, so callers must handle null.
     */
    var binding: VB? = null

    abstract fun setupView()

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // requestWindowFeature must run before the dialog's content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * VB is erased, so this cast never fails here; a wrong binding type fails later, where a
     * subclass uses it as its concrete type.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation, so binding is not yet set for this view.
        setupView()
        // attachToRoot is false because the fragment attaches the returned root itself.
        return UserSupportBindingInflater.INFLATER(LayoutInflater.from(context), container, false)
                .also { binding = it as VB }
                .root
    }

    final override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
