/*
 * Supplies a WebViewFragment's arguments Bundle as a zero-argument function. It throws
 * IllegalStateException when the fragment has no arguments, so callers never get null.
 */
package app.webview2

import android.os.Bundle
import app.functional.NoArgFunction
import com.ixtenix.felis.ui.webview.WebViewFragment
import kotlin.jvm.internal.Lambda

class FragmentArgsProvider(
    private val fragment: WebViewFragment
) : Lambda<Any?>(0), NoArgFunction {
    override fun invoke(): Bundle {
        val args: Bundle? = fragment.getArguments()
        if (args != null) {
            return args
        } else {
            throw IllegalStateException(
                "Fragment " + fragment + " has null arguments"
            )
        }
    }
}
