/*
 * Starts orientation tracking for this web view fragment once its view is created, passing a
 * bridge that wraps the hosting activity and the fragment's web view.
 */
package com.ixtenix.felis.videogallery.webview

import android.os.Bundle
import android.view.View
import com.ixtenix.felis.ui.webview.WebViewFragment
import fullscreen.WebViewBridge

class VideoGalleryWebViewFragment : WebViewFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orientationSensor.startOrientationTracking(
            requireActivity(),
            this,
            WebViewBridge(
                requireActivity(),
                webView
            )
        )
    }
}
