/*
 * Runs a preference collection. It picks the configured collectors that may be shown, shows them
 * one at a time through a renderer, and fires analytics for the whole run and for each collector.
 * collectPreferences, or launch, must run first: it stores the renderer and the queue of eligible
 * collectors, which the show logic and the callbacks read later. Each shown collector gets a
 * tracker that calls back into this class as its CollectorCallback, and onCompleted hands the
 * result to PreferenceCollectorSaver on the coroutine scope. When the queue is empty, the renderer
 * is destroyed, a waiting consent continuation may be resumed, a completed event fires and the
 * state manager is told that collection has ended.
 */
package app.preference

import app.compliance.update.Analytics
import app.compliance.update.AnalyticsEvent
import android.content.Context
import com.a11.compliance.core.analytics.ComplianceMode
import com.a11.compliance.core.analytics.PreferenceCollectionCompletedEventData
import com.a11.compliance.core.collector.Initiator
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.google.android.gms.internal.atv_ads_framework.s0_2
import compliance.state.ComplianceSettingsRepository
import compliance.state.ComplianceStateManager
import compliance5.EvaluatorFactory
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.Log2 as Log
import compliance.persistence.ComplianceRepository
import compliance.persistence.JsonCodec
import compliance.persistence.JsonParser
import compliance.persistence.PersistenceDataController
import compliance3.CollectorCallback
import compliance3.ComplianceRendererController
import compliance3.RendererController

/**
 * At use, persistenceDataController is cast to ComplianceRepository, jsonParser to JsonCodec, and
 * both listener and preferenceSettingsListener to ComplianceStateManager. Objects of any other
 * type passed here cause a ClassCastException in the first method that casts them.
 */
class PreferenceCollectionController(
    private val sharedPreferences: SharedPreferencesDataProvider,
    private val analytics: Analytics,
    internal val persistenceDataController: PersistenceDataController,
    internal val listener: PurposeBasis,
    private val preferenceSettingsListener: NetworkLookup,
    private val evaluatorFactory: EvaluatorFactory,
    private val jsonParser: JsonParser,
    private val complianceSettingsRepository: ComplianceSettingsRepository,
    private val scope: CoroutineScope,
    private val context: Context,
) : CollectorCallback {

    /**
     * Set only by collectPreferences. showPreferenceCollector and onClosed read it, so calling
     * them before a collection starts throws UninitializedPropertyAccessException.
     */
    private lateinit var rendererController: RendererController

    /**
     * Queue of collectors still to handle. The head is the collector being shown, and it stays in
     * the queue until updateShownPreferenceCollector or the skip branch of showPreferenceCollector
     * removes it.
     */
    private lateinit var eligiblePreferenceCollectorsLeft: ArrayList<SubjectPreferenceCollector>

    // Analytics tracking for the full collection flow
    private var collectionId: Long = -1L
    /**
     * Both fields stay -1 until a collection with at least one eligible collector starts. All
     * events of one run then share the same collectionId, and every duration is measured from
     * collectionStartTimeMillis.
     */
    private var collectionStartTimeMillis: Long = -1L

    /**
     * Uses the default arguments, so only collectors whose show flag is set count here; editable
     * ones do not. The web bundle flag defaults to true when it has never been stored, so a
     * missing value never blocks collection.
     */
    fun canCollect(): Boolean {
        val isAnyPreferenceCollectorReadyForCollection =
            getEligiblePreferenceCollectors().any {
                passesEvaluators(it)
            }

        val isWebBundleReady =
            sharedPreferences.getBoolean(
                "O7Compliance_IsWebBundleReady",
                true
            )

        if (Log.enabled) Log.fileLogger.enqueue("canCollect - isAnyPreferenceCollectorReadyForCollection = $isAnyPreferenceCollectorReadyForCollection, isWebBundleReady = $isWebBundleReady")

        return isAnyPreferenceCollectorReadyForCollection && isWebBundleReady
    }

    /**
     * Every evaluator the collector depends on must return true, and the loop stops at the first
     * one that returns false. A null or empty evaluator list passes.
     */
    internal fun passesEvaluators(preferenceCollector: SubjectPreferenceCollector): Boolean {
        preferenceCollector.dependsOnEvaluators?.forEach { evaluatorData ->
            val canEvaluate = evaluatorFactory.provideEvaluator(
                evaluatorId = evaluatorData.id,
                sharedPreferences = sharedPreferences
            ).evaluate(evaluatorData)

            if (!canEvaluate) return false
        }

        return true
    }

    /** Starts a collection of [preferenceCollectorId] on [rendererController]; the settings screen's name. */
    fun launch(rendererController: RendererController, preferenceCollectorId: String, initiator: Initiator?, retry: Boolean) =
        collectPreferences(rendererController, preferenceCollectorId, initiator, retry)

    /**
     * Replaces the renderer and rebuilds the queue on every call, so a new call discards any
     * collectors left from an earlier run.
     */
    fun collectPreferences(rendererController: RendererController, preferenceCollectorId: String, initiator: Initiator? = null, retry: Boolean = false) {
        if (Log.enabled) Log.fileLogger.enqueue("collectPreferences")
        this.rendererController = rendererController

        eligiblePreferenceCollectorsLeft = getEligiblePreferenceCollectors(initiator, preferenceCollectorId)
        if (Log.enabled) Log.fileLogger.enqueue("preference collectors eligible for show: ${eligiblePreferenceCollectorsLeft.map { it.id }}")

        if (eligiblePreferenceCollectorsLeft.isNotEmpty()) {
            // The id and start time are set only when there is something to show, so a run with
            // nothing eligible fires no start event.
            collectionId = sharedPreferences.getOrCreateId("O7ComplianceEvent_CollectionId")
            collectionStartTimeMillis = System.currentTimeMillis()
            fireCollectionStartedEvent(initiator ?: Initiator.LEGISLATION)
            // An initiator other than preference settings is recorded as "INCOMPLETE_COLLECTION".
            // It stays that way until the end-of-queue branch of showPreferenceCollector clears
            // it, so onFailure and onClosed leave it in place.
            if (initiator == Initiator.PREFERENCE_SETTINGS) {
                sharedPreferences.setPreferenceCollectionInitiator(null)
            } else {
                sharedPreferences.setPreferenceCollectionInitiator(initiator = "INCOMPLETE_COLLECTION")
            }
            if (Log.enabled) Log.fileLogger.enqueue("collectPreferences() call,eligiblePreferenceCollectorsLeft.isNotEmpty will call showPreferenceCollector()")

            showPreferenceCollector(retry, initiator)
        } else {
            // Nothing is eligible, so the state manager is told at once that collection is done,
            // without any analytics.
            if (Log.enabled) Log.fileLogger.enqueue("collectPreferences - no eligible preference collectors")
            sharedPreferences.setPreferenceCollectionInitiator(null)
            (listener as ComplianceStateManager).onPreferencesCollected()
        }
    }

    /**
     * "all" takes every configured collector. Any other id selects at most that one collector, and
     * an unknown id gives an empty list. For example, with A(show=true, editable=false) and
     * B(show=false, editable=true), the initiator PREFERENCE_SETTINGS selects A and B, while any
     * other initiator selects only A.
     */
    internal fun getEligiblePreferenceCollectors(initiator: Initiator? = null, preferenceCollectorId: String = "all"): ArrayList<SubjectPreferenceCollector> {
        val eligiblePreferenceCollectors: MutableList<SubjectPreferenceCollector> = mutableListOf()

        val preferenceCollectors = if (preferenceCollectorId == "all") {
            (persistenceDataController as ComplianceRepository).getData().config.subjectPreferenceCollectors ?: emptyList()
        } else {
            (persistenceDataController as ComplianceRepository).getData().config.subjectPreferenceCollectors?.find { it.id == preferenceCollectorId }?.let { listOf(it) } ?: emptyList()
        }

        preferenceCollectors.forEach { preferenceCollector ->
            if (preferenceCollector.show || (initiator == Initiator.PREFERENCE_SETTINGS && preferenceCollector.editable)) {
                eligiblePreferenceCollectors.add(preferenceCollector)
            }
        }

        return eligiblePreferenceCollectors.toMutableList() as ArrayList<SubjectPreferenceCollector>
    }

    /**
     * Precondition: the queue is not empty, or removeAt(0) throws. Saving the config with
     * show=false means later calls with the default arguments skip this collector, while the
     * settings initiator can still reach it if it is editable.
     */
    internal suspend fun updateShownPreferenceCollector() {
        if (Log.enabled) Log.fileLogger.enqueue("updateShownPreferenceCollector() call, eligiblePreferenceCollectorsLeft.size:${eligiblePreferenceCollectorsLeft.size}")
        val shownPreferenceCollectorId = eligiblePreferenceCollectorsLeft.removeAt(0).id
        val repository = persistenceDataController as ComplianceRepository
        val config = repository.getData().config
        // Mark the collector as already shown so it is not offered again
        config.subjectPreferenceCollectors?.find { it.id == shownPreferenceCollectorId }?.show = false
        repository.saveConfig(config)
    }

    /** Shows the next collector left, as the collector's saver continues after a save. */
    internal fun showPreferenceCollector2(retry: Boolean, initiator: Initiator?) = showPreferenceCollector(retry, initiator)

    /**
     * Recurses through the queue. A collector that fails its evaluators is dropped and the next
     * one is tried, until one is rendered or the queue runs out.
     */
    private fun showPreferenceCollector(retry: Boolean, initiator: Initiator?) {
        val preferenceCollectorsLeft = eligiblePreferenceCollectorsLeft

        // We reached end of preference collectors
        if (preferenceCollectorsLeft.isEmpty()) {
            if (Log.enabled) Log.fileLogger.enqueue("showPreferenceCollector - No more preference collectors")
            (rendererController as ComplianceRendererController).destroy()
            val renderer = rendererController as ComplianceRendererController
            val consentGate = renderer.consentGate
            if (consentGate != null) {
                // Resume the flow waiting for privacy consent once it has been passed
                if (renderer.sharedPreferencesDataProvider.getBoolean("O7Compliance_IsPrivacyConsentPassed", false)) {
                    @Suppress("UNCHECKED_CAST")
                    val continuation = ((consentGate.pending as s0_2).c_3 as CancellableContinuation<Unit>).takeIf { it.isActive }
                    continuation?.resume(Unit)
                }
            }
            sharedPreferences.setPreferenceCollectionInitiator(null)
            // Once collection ends, the stored compliance mode becomes UNPROTECTED, and the
            // completed event reads this mode through getComplianceMode.
            sharedPreferences.saveValueAfterInit(ComplianceMode.UNPROTECTED.name, "O7ComplianceEvent_ComplianceMode")
            val preferenceCollectionCompletedEventData =
                with((persistenceDataController as ComplianceRepository).getData().config) {
                    PreferenceCollectionCompletedEventData(
                        activeRegulation = activeRegulation,
                        complianceModuleVersion = complianceModuleVersion,
                        subjectPreferenceCollectors = subjectPreferenceCollectors,
                        subjectPreferences = subjectPreferences,
                        complianceChecks = complianceChecks
                    )
                }

            fireCollectionCompletedEvent(preferenceCollectionCompletedEventData)

            (listener as ComplianceStateManager).onPreferencesCollected()
            return
        }

        // The head is only read here, not removed, so the saver path can later remove it through
        // updateShownPreferenceCollector.
        val nextPreferenceCollector = preferenceCollectorsLeft[0]

        // We check that current preference collector can be shown
        if (passesEvaluators(nextPreferenceCollector)) {
            val preferenceCollectorId = nextPreferenceCollector.id

            val collectionId = collectionId

            val preferenceCollectorData = PreferenceCollectorData(
                preferenceCollectorId = preferenceCollectorId,
                payload = (persistenceDataController as ComplianceRepository).buildPayload()
            )

            val preferenceCollectorDataJson =
                (jsonParser as JsonCodec).toJson(PreferenceCollectorData::class.java, preferenceCollectorData)

            val webBundleUrlBuilder = WebBundleUrlBuilder(
                subPage = nextPreferenceCollector.screenId,
                extraParams = nextPreferenceCollector.queryParams?.mapValues { it.value.toString() },
                initiator = initiator,
                complianceSettingsRepository = complianceSettingsRepository,
                sharedPreferencesDataProvider = sharedPreferences
            )

            val preferenceCollectorTracker =
                PreferenceCollectorTracker(sessionId = collectionId, analytics = analytics, sharedPreferencesDataProvider = sharedPreferences, persistenceDataController = persistenceDataController, subjectPreferenceCollector = nextPreferenceCollector, listener = this, rendererController = rendererController, complianceSettingsRepository = complianceSettingsRepository, jsonParser = jsonParser, context = context)

            // If we have active activity, pass it to the url builder
            val activity = (rendererController as ComplianceRendererController).activityRef.get()

            // Building the URL needs a Context, so it falls back to the application context when
            // the renderer holds no live activity.
            val url = webBundleUrlBuilder.buildUrl(activity ?: context)

            if (Log.enabled) Log.fileLogger.enqueue("url = $url")

            if (Log.enabled) Log.fileLogger.enqueue("dataJson = $preferenceCollectorDataJson")

            // Record when this collector was shown
            preferenceCollectorTracker.startTime = System.currentTimeMillis()

            // ---- Analytics: preference collector started ----
            fireCollectorStartedEvent(collectionId, preferenceCollectorId)

            (rendererController as ComplianceRendererController).evaluate(
                url,
                preferenceCollectorDataJson,
                preferenceCollectorTracker,
                retry
            )
        } else {
            if (Log.enabled) Log.fileLogger.enqueue("showPreferenceCollector - show not allowed for ${nextPreferenceCollector.id}" +
                    "eligiblePreferenceCollectorsLeft.size:${eligiblePreferenceCollectorsLeft.size}")
            // Example: the queue [A, B] where A fails its evaluators becomes [B], and B is shown
            // with retry=false. A's show flag is not cleared, so A remains eligible in later runs.
            eligiblePreferenceCollectorsLeft.removeAt(0)
            showPreferenceCollector(false, initiator)
        }
    }

    /**
     * Only tells the state manager that collection is over. No analytics event fires, and the
     * queue and stored initiator are left as they are.
     */
    override fun onFailure(error: String) {
        if (Log.enabled) Log.fileLogger.enqueue("onFailure - error = $error")
        (listener as ComplianceStateManager).onPreferencesCollected()
    }

    override fun onCompleted(preferenceCollectorData: PreferenceCollectorData) {
        // Runs asynchronously. The saver writes the collector's data before its show flag is
        // cleared, then shows the next collector; after the last one the collection ends.
        scope.launch {
            PreferenceCollectorSaver(this@PreferenceCollectionController, preferenceCollectorData).save()
        }
    }

    override fun onShown(preferenceCollectorId: String) {
        if (Log.enabled) Log.fileLogger.enqueue("onScreenShown - collector = $preferenceCollectorId")
    }

    /**
     * Closing the renderer ends the run as failed. The renderer is destroyed, the settings
     * listener is notified, and a failed event is fired with the collection id.
     */
    override fun onClosed() {
        if (Log.enabled) Log.fileLogger.enqueue("onClosed")
        (rendererController as ComplianceRendererController).destroy()
        (preferenceSettingsListener as ComplianceStateManager).onPreferenceSettingsClosed()
        // Measured from the start of the whole collection, not from when the current collector was
        // shown.
        val elapsedTime = System.currentTimeMillis() - collectionStartTimeMillis
        val event = AnalyticsEvent(
            analyticsModule = "compliance",
            type = "pref-collection-failed",
            durMil = elapsedTime,
            active = true,
            modeForced = true,
            preferenceCollectionId = collectionId,
            triggeredBy = "renderer-closed-mid-collection",
            mode = sharedPreferences.getComplianceMode().tag
        )
        analytics.fireEvent(event)
    }

    /**
     * The start event carries the serialized config as it stands before any collector is shown.
     * This lets it be compared with the snapshot in the completed event.
     */
    private fun fireCollectionStartedEvent(triggeredBy: Initiator) {
        if (Log.enabled) Log.fileLogger.enqueue("fireCollectionStartedEvent - initiator = ${triggeredBy.tag}")

        val event = AnalyticsEvent(
            analyticsModule = "compliance",
            type = "pref-collection-started",
            active = true,
            payload = (persistenceDataController as ComplianceRepository).serializeConfig(),
            modeForced = true,
            preferenceCollectionId = collectionId,
            mode = sharedPreferences.getComplianceMode().tag,
            triggeredBy = triggeredBy.tag
        )
        analytics.fireEvent(event)
    }

    private fun fireCollectorStartedEvent(preferenceCollectionId: Long, prefCollectorId: String) {
        val event = AnalyticsEvent(
            analyticsModule = "compliance",
            type = "pref-collector-started",
            active = true,
            modeForced = true,
            preferenceCollectionId = preferenceCollectionId,
            preferenceCollectorId = prefCollectorId,
            mode = sharedPreferences.getComplianceMode().tag
        )
        analytics.fireEvent(event)
    }

    /**
     * The payload is a JSON snapshot of the regulation, module version, collectors, preferences
     * and checks taken after all collectors ran. The duration covers the whole run.
     */
    private fun fireCollectionCompletedEvent(preferenceCollectionCompletedEventData: PreferenceCollectionCompletedEventData) {
        val elapsedTime = System.currentTimeMillis() - collectionStartTimeMillis
        val payload = (jsonParser as JsonCodec).toJson(PreferenceCollectionCompletedEventData::class.java, preferenceCollectionCompletedEventData)
        val event = AnalyticsEvent(
            analyticsModule = "compliance",
            type = "pref-collection-completed",
            active = true,
            modeForced = true,
            durMil = elapsedTime,
            payload = payload,
            preferenceCollectionId = collectionId,
            mode = sharedPreferences.getComplianceMode().tag
        )
        analytics.fireEvent(event)
    }

}
