/*
 * When the network comes back, this listener resumes whichever target it was built for: a promo
 * news controller, a data view model or a web view fragment. The kind chosen at construction
 * decides how target is cast, so a mismatched pair throws ClassCastException only at that moment.
 */
package ixterio.promo

import android.view.View
import app.connectivity2.NetworkListener
import app.datafragment.DataViewModel
import com.ixtenix.felis.ui.webview.WebViewFragment
import kotlinx.coroutines.launch

class NetworkRetryListener(
    private val kind: Kind,
    private val target: Any,
) : NetworkListener {
    enum class Kind { PromoNews, DataViewModel, WebView }

    override fun onNetworkAvailable() {
        when (kind) {
            Kind.PromoNews -> {
                val promo = target as PromoNewsController
                promo.scope.launch {
                    promo.networkInit()
                }
            }

            Kind.DataViewModel -> {
                val vm = target as DataViewModel<*, *>
                // Reloads with the last input and no force flag; a null input throws instead of
                // silently loading nothing.
                val input = vm.input
                    ?: throw IllegalArgumentException("input should be available at this point")
                vm.load(input, false)
            }

            Kind.WebView -> {
                val fragment = target as WebViewFragment
                // Reloads only while the error view shows, so a page that loaded fine is left
                // untouched.
                if (fragment.fragmentBinding.errorView.visibility == View.VISIBLE) {
                    fragment.webView.reload()
                }
            }
        }
    }
}
