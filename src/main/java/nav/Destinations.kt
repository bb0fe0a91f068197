package nav

import app.navigation2.BasicDestination
import app.navigation2.Destination
import com.ixtenix.gingersbirthday.R

/** The app-wide navigation targets that the billing flow opens. */
object Destinations {
    /** The purchase flow's progress spinner (ProgressDialogFragment). */
    val progressDialog: Destination = BasicDestination(R.string.action_global_to_progress_dialog)
}
