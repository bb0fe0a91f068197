/*
 * Navigation arguments for the web view screen, built from a Bundle by fromBundle. url and
 * sourceVendorId are required non-null strings. The other three fall back to the constructor's
 * defaults when their keys are absent.
 */
package app.webview2

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
    val url: String,
    val sourceVendorId: String,
    val lockOrientation: Boolean = true,
    val addCloseButtonPadding: Boolean = false,
    val orientationWhenLock: Int = 7
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // The class loader is set before the first read because the bundle uses it when
            // unparcelling.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val url: String
            // A missing key and a key holding null throw IllegalArgumentException with different
            // messages.
            if (bundle.containsKey("url")) {
                url = bundle.getString("url") ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val sourceVendorId: String
            if (bundle.containsKey("sourceVendorId")) {
                sourceVendorId = bundle.getString("sourceVendorId") ?: throw IllegalArgumentException("Argument \"sourceVendorId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"sourceVendorId\" is missing and does not have an android:defaultValue")
            }
            // containsKey is checked because getBoolean returns false for a missing key, which
            // would not match lockOrientation's default of true. Likewise, getInt would return 0
            // rather than 7.
            val lockOrientation = if (bundle.containsKey("lockOrientation")) {
                bundle.getBoolean("lockOrientation")
            } else {
                true
            }
            val addCloseButtonPadding = if (bundle.containsKey("addCloseButtonPadding")) {
                bundle.getBoolean("addCloseButtonPadding")
            } else {
                false
            }
            val orientationWhenLock = if (bundle.containsKey("orientationWhenLock")) {
                bundle.getInt("orientationWhenLock")
            } else {
                7
            }
            return WebViewFragmentArgs(url, sourceVendorId, lockOrientation, addCloseButtonPadding, orientationWhenLock)
        }

    }

}
