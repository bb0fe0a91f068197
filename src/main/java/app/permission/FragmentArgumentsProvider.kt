/*
 * Supplies the fragment's arguments bundle on demand, failing with IllegalStateException through
 * error() when the fragment has none.
 */
package app.permission

import android.os.Bundle
import com.ixtenix.felis.permissions.SystemPermissionFragment

internal class FragmentArgumentsProvider(val fragment: SystemPermissionFragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val result = fragment.arguments
        if (result != null) {
            return result
        }
        error("Fragment $fragment has null arguments")
    }

}
