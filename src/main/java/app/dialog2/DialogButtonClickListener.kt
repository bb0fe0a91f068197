package app.dialog2

import android.view.View
import app.navigation2.getActivityNavHost
import com.ixtenix.felis.ui.dialog.ConfirmationDialogFragment

/**
 * One instance per button; which is fixed at construction.
 */
class DialogButtonClickListener(
        val dialog: ConfirmationDialogFragment,
        val which: Int
) : View.OnClickListener {

    // Passes the clicked button to the navigation result (1 for button 0, otherwise 2) and closes the dialog.
    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                // The result is set before dismiss.
                dialog.getActivityNavHost().setResult(1)
                dialog.dismiss()
            }
            else -> {
                dialog.getActivityNavHost().setResult(2)
                dialog.dismiss()
            }
        }
    }
}
