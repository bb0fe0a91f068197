/*
 * Connects the compliance web page to native code in both directions. Page calls arrive through
 * the @JavascriptInterface methods, which log and then hand work to a scope built from the given
 * dispatcher and a SupervisorJob, so one failed child does not cancel the others. Native code
 * answers by running compliance.<method>(...) scripts in the WebView. Flags sent to the page are
 * JSON objects with a type in t and a payload in p, quoted into a string and passed to setFlag.
 * onShown parses the page config and hides the progress dialog before passing the config on, while
 * onResult passes the raw result JSON on.
 */
package compliance3

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.logging.Log2
import app.ui.ImmersiveDialog
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorConfig
import compliance.persistence.JsonParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

class ComplianceJsBridge(private val activity:Activity,
						 private val webView:WebView,
						 var moduleData: String,
						 val pluginListener:PluginListener,
						 mainDispatcher: CoroutineDispatcher,
						 private val jsonParser: JsonParser){

	val scope:CoroutineScope = CoroutineScope(mainDispatcher + SupervisorJob())
	/**
	 * Read by the back-press callback: while this is true, back presses go to the page instead of
	 * closing the activity.
	 */
	var backButtonEnabled: Boolean = true
	// Cleared when the renderer that opened the page is torn down.
	var isActive: Boolean = true

	var backgroundColor:Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
	var progressDialog: ImmersiveDialog? = null

	/**
	 * Clearing the field after dismissing makes any later call do nothing until a new dialog is
	 * assigned.
	 */
	fun hideProgress(){
		progressDialog?.let {
			it.dismiss()
			progressDialog = null
		}
	}

	/**
	 * The value is inserted verbatim, so it must already be a valid JavaScript expression. For
	 * example, setFlag with "{\"t\":\"offline\"}" becomes
	 * javascript:compliance.setFlag("{\"t\":\"offline\"}");.
	 */
	fun callJsFunction(method:String, value:String){
		val flagSet = String.format(Locale.ROOT,"compliance.%s(%s);", method, value)
		val prefixed = String.format(Locale.ROOT, "javascript:%s", flagSet)
		val message = "Dispatching javascript method: '${method}'"
		if (Log2.enabled) {
			Log2.fileLogger.log(message)
		}
		scope.launch{
			CacheAwareFetch.invoke(webView,prefixed)
		}
	}

	fun sendNetworkState(available:Boolean){
		val message = "Send network state, available: $available"
		if (Log2.enabled) {
			Log2.fileLogger.log(message)
		}
		val jsonObj = JSONObject()
		jsonObj.put("t","offline")
		// The payload is inverted: available false sends p true, meaning the page is offline.
		jsonObj.put("p",!available)
		val json = jsonObj.toString()
		val value = JSONObject.quote(json)
		callJsFunction("setFlag",value)
	}

	fun sendScreenOrientation(screenType:String){
		val jsonObj = JSONObject()
		jsonObj.put("t","screenOrientation")
		jsonObj.put("p",screenType)
		val json = jsonObj.toString()
		val value = JSONObject.quote(json)
		callJsFunction("setFlag",value)
	}

	@JavascriptInterface
	fun closeWebApp(isDestroyWebView:Boolean){
		scope.launch {
			RequestExecution.invoke(webView)
		}
	}

	@JavascriptInterface
	fun getComplianceModuleData(){
		if (Log2.enabled) {
			Log2.fileLogger.log("getComplianceModuleData")
		}
		// The module data is wrapped in double quotes so the page receives it as a string
		// argument.
		callJsFunction("onComplianceModuleData","\"$moduleData\"")
	}


	@JavascriptInterface
	fun onResult(resultJson:String){
		val message = "onResult - resultJson = $resultJson"
		if (Log2.enabled) {
			Log2.fileLogger.log(message)
		}
		scope.launch {
			PluginScreenResultCoroutine(this@ComplianceJsBridge, resultJson)
		}
	}

	@JavascriptInterface
	fun onShown(resultJson:String){
		val message = "onShown - resultJson = $resultJson"
		if (Log2.enabled) {
			Log2.fileLogger.log(message)
		}

		// If parsing yields null, error() throws an IllegalStateException on the thread that made
		// the JavaScript call, and nothing is launched.
		val config = jsonParser.fromJson(PreferenceCollectorConfig::class.java,resultJson)
		if (config != null) {
			scope.launch {
				hideProgress()
				ScreenShownCoroutine(this@ComplianceJsBridge, config)
			}
		} else{
			error("Received invalid json: '$resultJson'")
		}
	}

	@JavascriptInterface
	fun openExternalUrl(url:String?){
		val message = "openExternalUrl - url = $url"
		if (Log2.enabled) {
			Log2.fileLogger.log(message)
		}
		val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
		activity.startActivity(browserIntent)
	}
}
