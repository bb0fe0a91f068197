/*
 * Attaches device details to Bugsnag's global metadata, then writes lastStartSuccessful into the
 * bridge's preferences after a five-second delay. Each detail comes from the reporter's optional
 * component and is skipped when any link in its chain is null, while the SD-card flag is always
 * added. If the coroutine is cancelled during the delay, the flag is never written.
 */
package app.reporting

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.edit
import androidx.webkit.WebViewCompat
import app.ads.bidding.AdBridge
import com.bugsnag.android.Bugsnag
import app.compliance.scanner.WebViewInfo
import kotlinx.coroutines.delay
import app.util2.Utils

/**
 * Adds environment details to crash reports, then marks the app start as successful
 * after five seconds
 */
suspend fun BugsnagCrashReporter.collectSystemInfo(context: Context, bridge: AdBridge) {
    component?.appComponent?.getDeviceInfo()?.let {
        // Only the first signature hash is reported, and an empty list adds nothing.
        Utils.getSignatureHashes(it.context, it.context.packageName).firstOrNull()?.let { ssk ->
            Bugsnag.addMetadata("O7", "certificateFingerprint", ssk)
        }
    }

    component?.appComponent?.getDeviceInfo()?.getUid()?.let { uid ->
        Bugsnag.addMetadata("O7", "uid", uid)
    }

    component?.appComponent?.getDeviceInfo()?.webView?.let {
        // The web view package is reported only when it has a version name.
        WebViewCompat.getCurrentWebViewPackage(it.context.get())?.let { webview ->
            if (webview.versionName != null) {
                WebViewInfo(
                    webview.packageName,
                    webview.versionName
                )
            } else null
        }
    }?.let {
        Bugsnag.addMetadata(
            "O7", "webView", mapOf(
                "version" to it.version,
                "package" to it.packageName
            )
        )
    }

    val installedOnSdCard = if (context.applicationInfo.flags and
        ApplicationInfo.FLAG_EXTERNAL_STORAGE != 0
    ) true else false
    Bugsnag.addMetadata("O7", "installedOnSdCard", installedOnSdCard)
    delay(5000L)
    bridge.preferences.edit {
        putBoolean("lastStartSuccessful", true)
    }
}
