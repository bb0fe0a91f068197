/*
 * Back-press handler whose behaviour is picked by kind. Kind 0 treats the target as the compliance
 * activity: it tells the page about the press and swallows it while the bridge allows the back
 * button, and otherwise closes the activity. Any other kind starts the target as an AnimatorSet.
 */
package compliance3

import android.animation.AnimatorSet
import androidx.activity.OnBackPressedCallback
import app.logging.Log2
import com.a11.compliance.core.renderer.ComplianceWebViewActivity
import org.json.JSONObject

/**
 * Passing true enables the callback at construction, so it intercepts back presses from the start.
 */
class BackPressedCallback constructor(private val target: Any, private val kind: Int) : OnBackPressedCallback(true) {

	override fun handleOnBackPressed() {
		when (kind) {
            0 -> {
                val it = target as ComplianceWebViewActivity
                val bridge = it.rendererConfig
                if (bridge != null) {
                    val message = "onBackPressed back button handled ${bridge.backButtonEnabled}"
                    if (Log2.enabled) {
                        Log2.fileLogger.log(message)
                    }
                    if (bridge.backButtonEnabled) {
                        val jsonObj = JSONObject()
                        jsonObj.put("t", "backButton")
                        val json = jsonObj.toString()
                        // Quoting turns the JSON text into one JavaScript string literal, which is
                        // the form setFlag expects.
                        val value = JSONObject.quote(json)
                        bridge.callJsFunction("setFlag", value)
                    }
                    if (bridge.backButtonEnabled) {
                        return
                    }
                }
                // Reached when there is no bridge or when the bridge has the back button disabled.
                it.closeActivity()
            }
            else -> (target as AnimatorSet).start()
        }
	}

}
