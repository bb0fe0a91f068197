/*
 * Wraps another CollectorCallback so that each preference-collector event is first recorded as an
 * analytics event and then passed on to the wrapped listener. Every event's duration is measured
 * from startTime, and each event carries the collector's id, the current compliance mode and the
 * session id. The shown and failure paths also drive the renderer, showing it or destroying it. A
 * completed flag set by onCompleted makes a later onClosed do nothing, so a close that follows
 * completion is neither reported nor forwarded.
 */
package app.preference

import android.content.Context
import app.logging.Log2 as Log
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreference
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import app.compliance.update.Analytics
import app.compliance.update.AnalyticsEvent
import compliance.persistence.JsonParser
import compliance.persistence.PersistenceDataController
import compliance3.CollectorCallback
import compliance3.ComplianceRendererController
import compliance3.RendererController
import compliance.state.ComplianceSettingsRepository

/**
 * sessionId defaults to -1 when not given and is copied into every tracked event.
 */
internal class PreferenceCollectorTracker(
    private val sessionId: Long = -1L,
    private val analytics: Analytics,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    persistenceDataController: PersistenceDataController,
    private val subjectPreferenceCollector: SubjectPreferenceCollector,
    private val listener: CollectorCallback,
    private val rendererController: RendererController,
    complianceSettingsRepository: ComplianceSettingsRepository,
    private val jsonParser: JsonParser,
    context: Context,
) : CollectorCallback {

    /**
     * Set once onCompleted runs and never cleared, so one tracker serves a single collection.
     */
    private var completed = false
    /**
     * Durations are measured in epoch milliseconds from this value, so it must be set before any
     * callback fires; left at -1, each duration comes out as the current clock value plus one.
     */
    var startTime = -1L

    override fun onCompleted(data: PreferenceCollectorData) {
        completed = true

        val duration = System.currentTimeMillis() - startTime
        val prefCollectorId = subjectPreferenceCollector.id
        val complianceModeTag = sharedPreferencesDataProvider.getComplianceMode().tag
        // Null when the payload, its subject preferences or the entry for this collector's id is
        // missing, and the event then carries no extra data.
        val subjectPreferenceJson = data.payload?.subjectPreferences?.
            get(subjectPreferenceCollector.id)?.let {
                jsonParser.toJson(SubjectPreference::class.java, it)
            }

        analytics.track(
            AnalyticsEvent(
                eventCategory = "compliance",
                eventAction = "pref-collector-completed",
                duration = duration,
                isSuccessful = true,
                addtData = subjectPreferenceJson,
                prefPanelId = prefCollectorId,
                complianceMode = complianceModeTag,
                sessionId = sessionId,
                sentToTp = true
            )
        )

        listener.onCompleted(data)
    }

    override fun onShown(screenId: String) {
        val duration = System.currentTimeMillis() - startTime
        val prefCollectorId = subjectPreferenceCollector.id
        val complianceModeTag = sharedPreferencesDataProvider.getComplianceMode().tag

        analytics.track(
            AnalyticsEvent(
                eventCategory = "compliance",
                eventAction = "pref-collector-shown",
                duration = duration,
                isSuccessful = true,
                prefPanelId = prefCollectorId,
                complianceMode = complianceModeTag,
                sessionId = sessionId,
                sentToTp = true
            )
        )

        (rendererController as ComplianceRendererController).show()

        listener.onShown(screenId)
    }

    override fun onClosed() {
        // After onCompleted, a close is dropped: no mid-collection event is tracked and the
        // listener's onClosed is not called.
        if (completed) {
            if (Log.isEnabled) {
                Log.fileLogger.log("onClosed - alreadyCompleted, returning")
            }
            return
        }

        analytics.track(
            AnalyticsEvent(
                System.currentTimeMillis() - startTime,
                subjectPreferenceCollector.id,
                sharedPreferencesDataProvider.getComplianceMode(),
                sessionId,
                "renderer-closed-mid-collection"
            )
        )

        listener.onClosed()
    }

    /**
     * Unlike onClosed, this does not check completed; the renderer is destroyed first, then the
     * failure is tracked with the error text as the event's last argument and forwarded.
     */
    override fun onFailure(error: String) {
        (rendererController as ComplianceRendererController).destroy()

        analytics.track(
            AnalyticsEvent(
                System.currentTimeMillis() - startTime,
                subjectPreferenceCollector.id,
                sharedPreferencesDataProvider.getComplianceMode(),
                sessionId,
                error
            )
        )

        listener.onFailure(error)
    }
}
