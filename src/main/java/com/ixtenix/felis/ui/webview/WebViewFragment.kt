package com.ixtenix.felis.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ad.block.BlockSupplier
import app.banner2.ObstructionsAccess
import app.bridge.MultiActionLambda
import app.listeners.ClickHandler
import app.navigation2.Enableable
import app.navigation2.findNavigation
import app.services2.ComponentHolder
import app.webview2.FragmentArgsProvider
import app.webview2.FullscreenChromeClient
import app.webview2.ObstructionCollector
import app.webview2.WebNavigationClient
import app.webview2.WebViewFragmentArgs
import databinding.FragmentWebViewBinding
import ixterio.promo.NetworkRetryListener
import kotlinx.coroutines.launch
import orientation.OrientationObserver

/**
 * A web page screen: loads the url of its arguments, shows the title until the page commits and
 * the error view when it fails (a returning network reloads it), pads itself by the activity's safe
 * area, and walks the page history on back until the close button asks to leave.
 */
open class WebViewFragment : Fragment(), Enableable {

    var binding: FragmentWebViewBinding? = null

    /** The binding while the view exists. */
    val fragmentBinding: FragmentWebViewBinding get() = binding!!

    lateinit var webView: WebView

    fun webView(): WebView = webView

    /** Set by the close button, so that back leaves the screen instead of going back a page. */
    var skipBackNavigation = false

    val orientationSensor = OrientationObserver()

    /** The activity's obstruction controller, whose safe area pads the page. */
    val displayObstructions: Any get() = ObstructionsAccess.forActivity(requireActivity())

    private val networkListener = NetworkRetryListener(NetworkRetryListener.Kind.WebView, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentWebViewBinding.inflate(inflater, container, false)
        binding = viewBinding
        webView = viewBinding.webView
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val args = WebViewFragmentArgs.fromBundle(FragmentArgsProvider(this).invoke())
        if (args.lockOrientation) {
            activity.requestedOrientation = args.orientationWhenLock
        }
        fragmentBinding.closeButton.setOnClickListener(ClickHandler(this, 13))
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebNavigationClient(activity, BlockSupplier(this, 3), MultiActionLambda(this, 24))
        webView.webChromeClient = FullscreenChromeClient(
            activity, webView, fragmentBinding.closeButton, fragmentBinding.customViewContainer, false
        )
        findNavigation(activity).addCondition(viewLifecycleOwner, this)
        viewLifecycleOwner.lifecycleScope.launch { ObstructionCollector(this@WebViewFragment) }
        ComponentHolder.getNetworkConfig().connectivityObserver.addListener(networkListener)
        webView.loadUrl(args.url)
    }

    /** Back goes one page back while there is one, unless the close button asked to leave. */
    override fun isEnabled(): Boolean {
        if (skipBackNavigation || binding == null || !webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    override fun onDestroyView() {
        ComponentHolder.getNetworkConfig().connectivityObserver.removeListener(networkListener)
        webView.destroy()
        binding = null
        super.onDestroyView()
    }
}
