package app.cinema

import android.view.View
import app.storage2.TrackerAction
import app.storage2.VideoGalleryTracker
import com.ixtenix.felis.videogallery.jw.ui.screen.cinema.CinemaFragment

/** Click listener of the cinema screen: kind 0 switches the screen, any other kind opens the purchase. */
class CinemaClickListener(
    private val fragment: CinemaFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.kind) {
            // Both kinds close the video through the tracker and finish with its result. They
            // differ only in the action recorded.
            0 -> fragment.finishWithResult((fragment.tracker as VideoGalleryTracker).closeVideo(TrackerAction.SwitchScreen))

            else -> fragment.finishWithResult((fragment.tracker as VideoGalleryTracker).closeVideo(TrackerAction.Iap))
        }
    }
}
