/*
 * Handles taps on a footer link. When the device is online, it opens the link's URL in the browser
 * after passing it through AppUtils.addTrackingParams. When offline, it asks the host for dialog
 * -9.
 */
package app.consent.actions

import com.bumptech.glide.AppUtils
import android.net.Uri
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import app.browser.openUrlInBrowser
import app.services2.ComponentHolder
import com.bumptech.glide.d_2
import com.ixtenix.talkingfriends.MainProxy

class GameOptionsLinkSpan(
    val gameOptionsView: GameOptionsView,
    val urlSpan: URLSpan
) : ClickableSpan() {
    override fun onClick(view: View) {
        // Connectivity is checked on each tap, so the same span can open its link later once the
        // device is back online. In the offline branch the view's context must be a MainProxy.
        if (ComponentHolder.getNetworkConfig().connectivityObserver.getConnectivityState().connected) {
            openUrlInBrowser(
                gameOptionsView.context,
                Uri.parse(
                    AppUtils.addTrackingParams(
                        urlSpan.url,
                    )
                )
            )
        } else {
            (gameOptionsView.context as MainProxy).createDialogById(-9)
        }
    }
}
