/*
 * Adds details to each Bugsnag error event before it is sent, blocking the reporting thread where
 * suspend calls are needed. An unhandled error saves the session end. A first error classed "ANR"
 * sets the owner's started flag. Thread counts, country code and app variant are then added.
 */
package app.reporting

import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback
import kotlinx.coroutines.runBlocking
import app.session2.SessionManager2
import java.util.Locale

class ErrorMetadataCallback(
    private val owner: BugsnagCrashReporter
) : OnErrorCallback {
    override fun onError(handler: Event): Boolean {
        if (handler.isUnhandled) {
            owner.component?.let {
                (it.appComponent.getConfigProvider() as SessionManager2).saveSessionEnd()
            }
        }

        val errors = handler.errors
        if (errors.firstOrNull()?.errorClass == "ANR") {
            owner.started.set(true)
        }

        owner.component?.let {
            val threadDependencies = it.appComponent.getThreadDependencies()
            runBlocking {
                com.bumptech.glide.collectThreadCounts(handler, threadDependencies, kotlinx.coroutines.GlobalScope)
            }
        }

        // A missing component, a missing code or a blank code all fall back to the device locale's
        // country.
        val countryCode = runBlocking {
            val component = owner.component ?: return@runBlocking Locale.getDefault().country
            component.appComponent
                .getAnalytics()
                .getCategory()
                ?.clientCountryCode
                ?.takeIf { it.isNotBlank() } ?: Locale.getDefault().country
        }

        handler.addMetadata("O7", "countryCode", countryCode)
        val appStoreId = owner.component?.appComponent?.getDeviceInfo()?.appVariant
        handler.addMetadata("O7", "appStoreId", appStoreId)

        // Drop errors that have no stack trace
        errors.removeAll { it.stacktrace.isEmpty() }
        // The event is kept even when pruning removes every error.
        return true
    }
}
