/*
 * Adds the app channel, taken from the build flavor value, and the device model to Bugly when a
 * crash is being handled, using the environment info of the component resolved by the owning
 * CrashReporterImpl. If that component is null nothing is set, and the empty map returned adds no
 * extra fields to the report.
 */
package app.binding

import app.component.AppComponentImpl as AppComponent
import app.compliance.scanner.DeviceInfo
import com.tencent.bugly.crashreport.CrashReport

internal class CrashHandleCallbackImpl(private val owner: CrashReporterImpl) : CrashReport.CrashHandleCallback() {
    override fun onCrashHandleStart(crashType: Int, errorType: String, errorMessage: String, errorStack: String): Map<String?, String?> {
        val component: SourceHolder? = owner.component
        if (component != null) {
            val deviceInfo: DeviceInfo = (component.source as AppComponent).environmentInfoProvider.get().deviceInfo
            CrashReport.setAppChannel(owner.context, (component.source as AppComponent).environmentInfoProvider.get().flavor.value)
            CrashReport.setDeviceModel(owner.context, deviceInfo.getDeviceModel())
        }

        return emptyMap()
    }
}
