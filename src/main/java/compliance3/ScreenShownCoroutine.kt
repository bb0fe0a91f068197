/*
 * Reacts to the consent page reporting a shown screen. It applies the screen's background colour,
 * tells the collector which screen is shown, sends the current network state to the bridge held in
 * state, and hides the progress dialog.
 */
package compliance3

import android.graphics.Color
import app.logging.Log2
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorConfig
import com.bumptech.glide.f_2

internal suspend fun ScreenShownCoroutine(bridge: ComplianceJsBridge, it: PreferenceCollectorConfig) {
    // background color of the shown screen
    val color = Color.parseColor(it.background)
    bridge.backgroundColor = color

    val controller = bridge.pluginListener as ComplianceRendererController
    if (Log2.enabled) Log2.fileLogger.enqueue("onScreenShown")

    controller.callback?.onShown(it.screenId)

    val state = controller.webViewManager as WebViewState
    f_2.i()
    val activeBridge = state.bridge
    activeBridge?.sendNetworkState(controller.connectivityObserver.isNetworkAvailable())

    bridge.hideProgress()
}
