/*
 * Click listener for the user support dialog. Every position dismisses the dialog, and position 0
 * also starts the user support web flow in the fragment's lifecycle scope.
 */
package usersupport

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ixtenix.felis.usersupport.dialog.UserSupportDialogFragment
import kotlinx.coroutines.launch

class DialogClickListener(
    private val fragment: UserSupportDialogFragment,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) = when (position) {
        0 -> {
            fragment.dialog?.dismiss()
            // The coroutine is tied to the fragment's lifecycle, so it is cancelled if the
            // fragment is destroyed before it finishes.
            fragment.lifecycleScope.launch { showUserSupportCoroutine(fragment) }
            Unit
        }

        else -> {
            fragment.dialog?.dismiss()
            Unit
        }
    }
}
