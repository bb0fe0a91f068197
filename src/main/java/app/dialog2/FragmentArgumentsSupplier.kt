/*
 * Supplies the confirmation dialog fragment's arguments Bundle on each call, and throws
 * IllegalStateException if the fragment has none.
 */
package app.dialog2

import android.os.Bundle
import com.ixtenix.felis.ui.dialog.ConfirmationDialogFragment

class FragmentArgumentsSupplier(val fragment: ConfirmationDialogFragment) : () -> Bundle {
    override operator fun invoke(): Bundle = fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
