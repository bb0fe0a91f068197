/*
 * Handles the renderer callbacks of the preference settings screen and decides whether that screen
 * may be offered. canShow gates it on four conditions taken from the shared preferences, the
 * compliance strategy and the collection controller. When the screen completes, collection is
 * handed to the PreferenceCollectionController with the settings initiator; when it closes, the
 * renderer is destroyed and the state manager is told. The renderer must be assigned, through
 * rendererController or dialog, before onShown, onClosed or onCompleted runs.
 */
package app.preference

import com.a11.compliance.core.data.internal.persistence.model.ComplianceChecks
import android.content.Context
import app.logging.Log2 as Log
import com.a11.compliance.core.analytics.ComplianceMode
import com.a11.compliance.core.collector.Initiator
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import R.CheckerFactory
import R.ComplianceStrategySelector
import compliance.persistence.ComplianceRepository
import compliance.persistence.JsonParser
import compliance.persistence.PersistenceDataController
import compliance3.CollectorCallback
import compliance3.ComplianceRendererController
import compliance.state.ComplianceSettingsRepository
import compliance.state.ComplianceStateManager

internal class PreferenceRendererListener(
    internal val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val persistenceDataController: PersistenceDataController,
    private val preferenceCollectionController: PreferenceCollectionController,
    private val complianceCheckerFactory: CheckerFactory,
    private val listener: ComplianceStateManager,
    internal val complianceSettingsRepository: ComplianceSettingsRepository,
    private val jsonParser: JsonParser,
    internal val context: Context,
) : CollectorCallback {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var rendererController: ComplianceRendererController

    override fun onShown(screenId: String) {
        if (Log.isEnabled) {
            Log.fileLogger.log("onScreenShown")
        }

        rendererController.show()
    }

    override fun onClosed() {
        rendererController.destroy()
        listener.onPreferenceSettingsClosed()
    }

    /**
     * Failures are only logged: the renderer is left as it is and the state manager is not told.
     */
    override fun onFailure(error: String) {
        val message = "error = $error"
        if (Log.isEnabled) {
            Log.fileLogger.log(message)
        }
    }

    override fun onCompleted(data: PreferenceCollectorData) {
        // The initiator is recorded first, then collection starts with the same renderer; the two
        // !! throw a NullPointerException when the payload or its selected collector id is null.
        sharedPreferencesDataProvider.setPreferenceCollectionInitiator(Initiator.PREFERENCE_SETTINGS.name)
        preferenceCollectionController.collectPreferences(
            rendererController,
            data.payload!!.selectedPreferenceCollectorId!!,
            Initiator.PREFERENCE_SETTINGS
        )
    }

    fun canShow(): Boolean {
        val isAnyEditablePreferenceCollectorReadyForShow =
            getEligibleCollectors().isNotEmpty()
        // Defaults to true when the flag has never been stored, so a missing value does not block
        // the screen.
        val isWebBundleReady =
            sharedPreferencesDataProvider.getBoolean("O7Compliance_IsWebBundleReady", true)
        val isUnprotectedMode =
            sharedPreferencesDataProvider.getComplianceMode() == ComplianceMode.UNPROTECTED
        // A null age-limit result counts as not passed because of the == true comparison.
        val isAgeLimitPassed = (complianceCheckerFactory as ComplianceStrategySelector)
            .selectStrategy().evaluateAgeLimit(ComplianceChecks.AGE_LIMIT_PASSED) == true

        val message = "canShow - " +
                "isAnyEditablePreferenceCollectorReadyForShow = $isAnyEditablePreferenceCollectorReadyForShow, " +
                "isWebBundleReady = $isWebBundleReady, " +
                "isUnprotectedMode = $isUnprotectedMode, " +
                "isAgeLimitPassed = $isAgeLimitPassed"
        if (Log.isEnabled) {
            Log.fileLogger.log(message)
        }

        // All four must hold; for example, in any mode other than UNPROTECTED the screen is never
        // offered, whatever the collectors.
        return isAnyEditablePreferenceCollectorReadyForShow &&
                isWebBundleReady &&
                isUnprotectedMode &&
                isAgeLimitPassed
    }

    /** The names the SDK facade reads the settings screen's collaborators by. */
    internal val preferenceCollectorLauncher: PreferenceCollectionController get() = preferenceCollectionController

    /**
     * The cast runs on each read and throws ClassCastException if the controller is not a
     * ComplianceRepository.
     */
    internal val complianceRepository: ComplianceRepository get() = persistenceDataController as ComplianceRepository

    internal val jsonSerializer: JsonParser get() = jsonParser

    /** The settings page's renderer, as the SDK facade hands it over. */
    var dialog: ComplianceRendererController
        get() = rendererController
        set(value) {
            rendererController = value
        }

    /**
     * Collectors eligible for the settings initiator are kept only if they also pass the
     * controller's evaluators; an empty result makes canShow return false.
     */
    fun getEligibleCollectors() = preferenceCollectionController
        .getEligiblePreferenceCollectors(Initiator.PREFERENCE_SETTINGS)
        .filter {
            preferenceCollectionController.passesEvaluators(it)
        }
}
