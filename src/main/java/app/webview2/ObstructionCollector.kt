/*
 * Collects the fragment's safeAreaFlow and passes each value to an EmitDispatcher bound to that
 * fragment, suspending while collection lasts.
 */
package app.webview2

import app.banner2.ObstructionController
import com.ixtenix.felis.ui.webview.WebViewFragment
import ellaro.screen.EmitDispatcher

suspend fun ObstructionCollector(fragment: WebViewFragment) {
    val displayObstructions = fragment.displayObstructions as ObstructionController
    displayObstructions.safeAreaFlow.collect(EmitDispatcher(fragment, 15))
}
