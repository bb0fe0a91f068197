/*
 * Fans error-reporting calls out to the list of AnalyticsTracker instances that load resolves from
 * a context. Until load has run, the list is null. In that state every report and metadata method
 * does nothing, and both Boolean queries return false. After load, each call is forwarded to every
 * tracker in list order. The Boolean queries return true as soon as any one tracker matches.
 */
package com.ixtenix.felis.errorreporting

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.services3.ErrorReportingComponent
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import app.analytics3.AnalyticsTracker
import app.analytics3.BreadcrumbType2
import app.analytics3.ConsentState
import reportingdi.ReportingProvidersFactory
import app.signature.RsaSignatureVerifier

object FelisErrorReporting {

    private var component: ErrorReportingComponent? = null

    /**
     * Null until load runs. Each later load replaces it rather than merging into it.
     */
    private var reportingProviders: List<AnalyticsTracker>? = null

    @Suppress("UNCHECKED_CAST")
    internal fun load(context: Context) {
        component = ErrorReportingComponent()
        // A new DoubleCheck provider is built around the factory on each call, so the list is
        // resolved again every time load runs. The cast is unchecked, so element types are not
        // verified here.
        reportingProviders = DoubleCheck.provider(ReportingProvidersFactory(InstanceFactory.create(context))).get() as List<AnalyticsTracker>?
    }

    @JvmStatic
    fun reportBreadcrumb(message: String) {
        reportingProviders?.forEach { tracker ->
            tracker.logMessage(message)
        }
    }

    @JvmStatic
    fun reportBreadcrumb(tag: String, message: String) {
        // The tag goes in brackets before the message, so tag "net" with message "timeout" logs
        // "[net] timeout".
        reportBreadcrumb("[$tag] $message")
    }

    @JvmStatic
    fun reportNonFatalError(e: Throwable) {
        reportingProviders?.let { providers ->
            for (tracker in providers) {
                tracker.recordException(e)
            }
        }
    }

    @JvmStatic
    fun reportBreadcrumbWithMetadata(message: String, metadata: Map<String, Any>, type: BreadcrumbType2) {
        reportingProviders?.let { providers ->
            for (tracker in providers) {
                tracker.sendEvent(message, metadata, type)
            }
        }
    }

    fun wasAnrDetected(): Boolean {
        // Returns true if any tracker's isEnabled is true. An empty or unloaded list gives false.
        reportingProviders.orEmpty().forEach {
            if (it.isEnabled)
                return true
        }
        return false
    }

    @JvmStatic
    fun isLastRunCrashed(): Boolean {
        reportingProviders.orEmpty().forEach {
            // True if any tracker's consentState equals true. Checking stops at the first match.
            if (it.consentState == true) return true
        }
        return false
    }

    fun getErrorReportingSettings(): ConsentState? {
        return null
    }

    fun setErrorReportingSettings(errorReportingSettings: ConsentState) {
        throw NullPointerException()
    }

    @JvmStatic
    fun addMetadata(section: String, key: String, metadata: Any) {
        reportingProviders?.let { providers ->
            for (tracker in providers) {
                tracker.trackValue(section, key, metadata)
            }
        }
    }

    @JvmStatic
    fun addMetadata(section: String, metadata: Map<String, Any>) {
        reportingProviders?.let { providers ->
            for (tracker in providers) {
                tracker.logEvent(section, metadata)
            }
        }
    }

    @JvmStatic
    fun sendLogs(e: Throwable?, forground: Boolean, fragmentActivity: FragmentActivity) {
        reportingProviders?.let { providers ->
            for (tracker in providers) {
                // Each tracker gets the throwable, which may be null, together with the activity.
                tracker.reportError(e, fragmentActivity)
            }
        }
    }
}
