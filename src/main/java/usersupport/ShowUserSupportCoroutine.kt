/*
 * Opens the user support contact form as a web destination. The URL comes from the component's
 * metadata and is built by the presenter.
 */
package usersupport

import android.content.pm.ActivityInfo
import app.navigation2.Destination
import com.bumptech.glide.f_2
import com.ixtenix.felis.usersupport.dialog.UserSupportDialogFragment
import util.manifestOrientation

internal suspend fun showUserSupportCoroutine(fragment: UserSupportDialogFragment) {
    // Returns without navigating when no metadata is available.
    val userSupportMetaData = fragment.component.getUserSupportMetaData() ?: return
    val contactFormUrlTemplate = userSupportMetaData.contactFormUrl
    val url = fragment.presenter.buildUrl(contactFormUrlTemplate)
    // Uses the activity's manifest orientation, or sensor portrait when that call returns null.
    val orientation = fragment.requireActivity().manifestOrientation()
        ?: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    val destinationWEB = Destination.WebDestination(
        url,
        "O7UserSupport",
        true,
        false,
        orientation
    )
    f_2.j(fragment.requireActivity()).navigate(destinationWEB)
}
