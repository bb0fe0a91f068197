/*
 * Starts a banner show by binding the activity to the ad request and then driving the presenter as
 * a NavidadDisplayController. It stores the show callback, checks the main thread, and stops early
 * if the container is already displaying. Otherwise it attaches the container to the player's view
 * and, only if moving to SHOW leaves the state at DISPLAYING, hands a DisplayTask to the
 * dispatcher's channel. The casts require the concrete AdInstance, NavidadDisplayController and
 * CallbackDispatcher types, or a ClassCastException is thrown.
 */
package ads.display2

import ad.selection.AdInstance
import ad.selection.Request2
import ads.display.DisplayPresenter
import ads.display.DisplayTask
import ads.display.NavidadDisplayController
import i9.AdShowListener
import app.async.CallbackDispatcher
import app.media.MediaSaver as PlayerUiData
import app.adtypes.AdUnitsLogger
import android.app.Activity
import android.view.ViewGroup
import Tc.A_2
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates

class AdShower(val adHolder: Request2, val presenter: DisplayPresenter) {
    /** The display controller, as the ads facade reads it when the banner moves. */
    val controller: DisplayPresenter get() = presenter

    fun show(uiData: PlayerUiData, activity: Activity, o7AdsShowCallback: AdShowListener) {
        (adHolder as AdInstance).attachActivity(activity)

        (presenter as NavidadDisplayController).run {
            val logger = AdUnitsLogger.BANNER.logger

            adUnits.toString()
            // Assigned before the displaying check, so a repeat call during a show still replaces
            // the listener.
            showCallback = o7AdsShowCallback

            val dispatcher = this.mainThread as CallbackDispatcher
            dispatcher.checkMainThread()

            if (connectivity.isDisplaying()) {
                adUnits.toString()
                return@run
            }

            // Attached before the state transition, so the view is in place even when the
            // transition does not reach DISPLAYING.
            container.attach(activity, uiData.delegate as ViewGroup)

            if (connectivity.transition(ContainerDisplayStates.SHOW) == ContainerDisplayStates.DISPLAYING) {
                val displayTask = DisplayTask(this, 4)
                // trySend does not suspend: on a full or closed channel it fails at once instead
                // of waiting.
                A_2.a(dispatcher.channel.trySend(displayTask))

                adUnits.toString()
            } else {
                adUnits.toString()
            }
            return@run
        }
    }
}
