/*
 * Handles a screen result from the consent page. It parses the result as PreferenceCollectorData
 * and checks a hasPIPLConsent entry in its local storage: refusal tears the page down and closes
 * the app's tasks, while acceptance is saved to shared preferences. It then reports the return
 * type to the controller's collector.
 */
package compliance3

import app.logging.Log2
import app.login.flow.AuthSessionManager
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.a11.compliance.core.data.internal.persistence.model.ReturnType
import com.google.android.gms.internal.atv_ads_framework.s0_2
import compliance.persistence.JsonCodec

internal suspend fun PluginScreenResultCoroutine(bridge: ComplianceJsBridge, screenResult: String) {
    val controller = bridge.pluginListener as ComplianceRendererController
    if (Log2.enabled) Log2.fileLogger.enqueue("onScreenResult")

    val jsonParser = controller.jsonParser as JsonCodec

    val preferenceCollectorData = jsonParser.fromJson(PreferenceCollectorData::class.java, screenResult)
    // This block runs only when the payload carries hasPIPLConsent; the cast throws
    // ClassCastException if the value is not a Boolean.
    preferenceCollectorData?.payload?.localStorage?.get("hasPIPLConsent")?.let { value ->
        // consent refused: clean up and close the app
        if (!(value as Boolean)) {
            controller.destroy()
            // If renderer is null, only destroy runs and the app stays open. On refusal the
            // collector is never told, because destroy has cleared it.
            controller.renderer?.let { (it.delegate as s0_2).d as AuthSessionManager }?.let {
                it.compliance.clear()
                it.activity.finishAffinity()
            }
            return
        } else controller.sharedPreferencesDataProvider.saveValueAfterInit(true, "O7Compliance_IsPrivacyConsentPassed")
    }

    controller.callback?.apply {
        // Invalid JSON throws only when a collector is set; otherwise the result is dropped
        // silently.
        if (preferenceCollectorData == null) error("Received invalid json: '$screenResult'")
        when (preferenceCollectorData.returnType) {
            ReturnType.FINISH -> {
                onCompleted(preferenceCollectorData)
            }
            ReturnType.ERROR -> {
                onFailure(preferenceCollectorData.failReason ?: "Failed")
            }
            ReturnType.BREAK -> {
                onFailure(preferenceCollectorData.failReason ?: "Break, silent fail")
            }
            null -> {
                onFailure("returnType is null")
            }
        }
    }

}
