/*
 * Supplies a PermissionDialogFragment's arguments Bundle on each invoke, throwing
 * IllegalStateException when the fragment has none.
 */
package app.permission

import android.os.Bundle
import com.ixtenix.felis.permissions.PermissionDialogFragment

internal class FragmentArgumentsGetter(private val fragment: PermissionDialogFragment) : () -> Bundle {
    override fun invoke() : Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
