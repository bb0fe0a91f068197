/*
 * Handles a click in one of two ways fixed by the constructor used: the bundle form navigates from
 * the clicked view to destination id code, and the fragment form reports code as a navigation
 * result and closes the dialog.
 */
package app.permission

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import com.bumptech.glide.g_2
import com.ixtenix.felis.permissions.PermissionDialogFragment

class DialogClickListener private constructor(private val mode: Int, private val code: Int, private val target: Any?) :
    View.OnClickListener {

    internal constructor(fragment: PermissionDialogFragment, code: Int) : this(0, code, fragment)
    constructor(code: Int, bundle: Bundle?) : this(1, code, bundle)
    override fun onClick(p0: View?) {
        val code = code
        val target = target
        when (mode) {
            1 -> Navigation.findNavController(p0!!).navigate(code, target as Bundle?)
            else -> {
                val fragment = target as PermissionDialogFragment
                // The result is set with no data before the dialog is dismissed.
                g_2.g(fragment).setNavigationResult(code, null)
                fragment.dismiss()
            }
        }
    }
}
