/*
 * Shows a WebView and its JavaScript bridge, both taken from an injected manager, in a full-screen
 * activity. onCreate reads the WebView and bridge from the manager and registers this activity
 * with it. It then moves the WebView into an inflated FrameLayout and hides the system bars
 * through the holder; if either object is missing, the activity closes at once. Orientation
 * changes go to the bridge as strings, and pause and resume are passed on to the WebView. The bars
 * are hidden again on resume and whenever focus returns, using the content view stored in
 * onCreate.
 */
package com.a11.compliance.core.renderer

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.datasource.h
import com.bumptech.glide.f_2
import compliance3.BackPressedCallback
import compliance3.ComplianceJsBridge
import compliance3.WebViewState as ComplianceWebViewManager
import compliance3.WebViewManager
import injection.AppComponentHolder
import app.logging.ComplianceWebViewHolder
import app.logging.SystemBarsHelper
import app.ui.ComplianceSystemUiListener

class ComplianceWebViewActivity : ComponentActivity() {
    lateinit var webViewManager: WebViewManager
    var webView: WebView? = null
    var rendererConfig: ComplianceJsBridge? = null
    val windowHelper = ComplianceWebViewHolder(this)

    /**
     * Finishes first, then sets the exit transition: API 34 and above go through h.B, older
     * versions pass zero animations to overridePendingTransition.
     */
    fun closeActivity() {
        finish()
        if (Build.VERSION.SDK_INT >= 34) {
            h.B(this)
        } else {
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Orientation 1 sends "portrait" and 2 sends "landscape"; any other value sends nothing, and a
     * null bridge skips the call.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == 1) {
            rendererConfig?.sendScreenOrientation("portrait")
        } else if (orientation == 2) {
            rendererConfig?.sendScreenOrientation("landscape")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val version = Build.VERSION.SDK_INT
        if (version >= 34) {
            h.v(this)
        }
        val appComponent = AppComponentHolder.instance
        webViewManager = appComponent.webViewManagerProvider.get()
        f_2.i()
        // Casts to the concrete class imported as ComplianceWebViewManager to read its WebView;
        // the cast throws if the injected manager is of another type.
        webView = (webViewManager as ComplianceWebViewManager).webView
        f_2.i()
        val bridge = (webViewManager as ComplianceWebViewManager).bridge
        rendererConfig = bridge
        // Both objects must be present; otherwise the early return is skipped and control reaches
        // closeActivity.
        if (webView != null && bridge != null) {
            (webViewManager as ComplianceWebViewManager).activity = this
            onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 0))
            val view = layoutInflater.inflate(R.layout.activity_compliance_web_view, null, false)
                ?: throw NullPointerException("rootView")
            val layout = view as FrameLayout
            val webView = this.webView
            if (webView != null) {
                // A view can have only one parent, so the shared WebView is detached from any
                // earlier container; addView would throw otherwise.
                if (webView.parent != null) {
                    val parent = webView.parent
                    (parent as ViewGroup).removeView(webView)
                }
                layout.addView(webView)
                // The !! relies on the bridge null check above.
                layout.setBackgroundColor(rendererConfig!!.backgroundColor)
            }
            setContentView(layout)
            ViewCompat.setOnApplyWindowInsetsListener(layout, androidx.media3.extractor.flac.a_2(19))
            val helper = windowHelper
            // Stored so that onResume and onWindowFocusChanged can build an insets controller for
            // this layout later.
            helper.contentView = layout
            val activity = helper.activity
            val window = activity.window
            SystemBarsHelper.hideSystemBars(window, layout)
            // The legacy visibility listener is attached only below API 30.
            if (version < 30) {
                activity.window.decorView.setOnSystemUiVisibilityChangeListener(ComplianceSystemUiListener(helper))
            }
            return
        }
        closeActivity()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        val helper = windowHelper
        val window = helper.activity.window
        val controller = WindowInsetsControllerCompat(window, helper.contentView)
        // The bars are hidden again here because they can reappear while the activity is paused.
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.setSystemBarsBehavior(2)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val helper = windowHelper
        if (hasFocus) {
            val window = helper.activity.window
            val controller = WindowInsetsControllerCompat(window, helper.contentView)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.setSystemBarsBehavior(2)
        }
    }
}
