/*
 * Refreshes the saved compliance module config from the remote evaluate endpoint and derives the
 * compliance mode from it. The base runUpdate calls updateState, which wraps an EvaluateRequest in
 * a retry, parses the returned stream and then saves the config, the update time, the home
 * country, the mode and the app version code through the shared preferences provider. shouldUpdate
 * reads those same saved values back to decide whether a refresh is due, so the two methods depend
 * on the same preference keys.
 */
package app.compliance.update

import android.content.Context
import android.os.Build
import app.compliance.iab.RetryUtils
import app.compliance.model.SubjectContext
import app.error.NetworkingService
import app.logging.Log2
import app.logging.PackageInfoUtils.getPackageInfoCompat
import app.preference.PreferenceCollectionController
import com.a11.compliance.core.analytics.ComplianceMode
import com.a11.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.persistence.JsonParser
import compliance.persistence.PersistenceDataController
import java.io.InputStream
import java.util.concurrent.TimeUnit

internal class ComplianceStateUpdater(
    analytics: Analytics,
    jsonParser: JsonParser,
    internal val networkingService: NetworkingService,
    internal val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    internal val persistenceDataController: PersistenceDataController,
    private val timeLimitHelper: AdConfigManager,
    private val preferenceCollectorController: PreferenceCollectionController,
    private val context: Context
): BaseStateUpdater(analytics, sharedPreferencesDataProvider, jsonParser) {
    private val updateType = UpdateType.FIRST
    private val dataType = CollectorType.COMPLIANCE_MODULE_PAYLOAD
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val updateIntervalMilliSeconds = 24L * 60 * 60 * 1000

    /**
     * Builds query parameters only from the non-null fields. For example, homeCountry "DE" with no
     * debug values gives {hC=DE}, and all nulls give an empty map.
     */
    internal fun getParams(params: SubjectContext): Map<String, String> {
        val queryParams: MutableMap<String, String> = mutableMapOf()
        params.homeCountry?.let { queryParams["hC"] = it }
        params.debugCountry?.let { queryParams["cCO"] = it }
        params.debugRegion?.let { queryParams["regionOverride"] = it }
        return queryParams
    }

    override suspend fun updateState(params: SubjectContext): UpdateResult {
        Log2.d("ComplianceStateUpdater:doUpdate")
        // The home country is stored before the request, so it is recorded even when the fetch or
        // the parsing later fails.
        sharedPreferencesDataProvider.saveValueAfterInit(params.homeCountry, "O7Compliance_HomeCountry")
        // Any exception from the fetch, the cast or the parse propagates to runUpdate, which logs
        // it and reports the failure.
        val stream = RetryUtils.retryWithBackoff {
            EvaluateRequest(this@ComplianceStateUpdater, params).invoke()
        } as InputStream

        val complianceModuleConfig = parseStream(stream, ComplianceModuleConfig::class.java)!!

        Log2.d("ComplianceStateUpdater:updateState - Success - complianceModuleConfig = $complianceModuleConfig")
        sharedPreferencesDataProvider.saveValueAfterInit(System.currentTimeMillis(), "O7Compliance_DataUpdateTimeSPKey")
        persistenceDataController.saveConfig(complianceModuleConfig)

        // The mode is PROTECTED when at least one saved collector is mandatory, shown and passes
        // the evaluators. No match, or a null list, gives UNPROTECTED.
        val currentSubjectPreferenceCollector = persistenceDataController.getData().config.subjectPreferenceCollectors?.firstOrNull {
            it.mandatoryToShow && it.show && preferenceCollectorController.passesEvaluators(it)
        }
        val topComplianceMode = when (currentSubjectPreferenceCollector) {
            null -> ComplianceMode.UNPROTECTED
            else -> ComplianceMode.PROTECTED
        }
        sharedPreferencesDataProvider.saveValueAfterInit(topComplianceMode.name, "O7ComplianceEvent_ComplianceMode")
        val versionCode = getVersionCode()
        // Stored so that shouldUpdate can detect an app upgrade on a later run.
        sharedPreferencesDataProvider.saveValueAfterInit(versionCode, "O7Compliance_LastKnownVersionCode")

        // runUpdate lowercases this name and sends it as the analytics source.
        return UpdateResult.REMOTE
    }

    override fun getUpdateType() = updateType
    override fun getDataType() = dataType

    override suspend fun shouldUpdate(params: SubjectContext): Boolean {
        Log2.log("ComplianceStateUpdater:shouldUpdateState")
        val locallySavedHomeCountryOrNull = sharedPreferencesDataProvider.getString("O7Compliance_HomeCountry")
        // True when the incoming home country equals the saved one, including when both are null.
        val didHomeCountryChange = params.homeCountry == locallySavedHomeCountryOrNull

        // With no saved time, the default 0 makes the elapsed time the full epoch time, so the
        // interval counts as elapsed.
        val lastUpdateTimeMs = sharedPreferencesDataProvider.getPreferencesForKey("O7Compliance_DataUpdateTimeSPKey").getLong("O7Compliance_DataUpdateTimeSPKey", 0L)
        val isTimeLimitElapsed = run {
            if (lastUpdateTimeMs < 0) {
                Log2.d("isTimeLimitElapsed - Exit - not yet updated")
                return@run true
            }
            val elapsedTime = System.currentTimeMillis() - lastUpdateTimeMs
            Log2.d("isTimeLimitElapsed - elapsedTime seconds = ${TimeUnit.MILLISECONDS.toSeconds(elapsedTime)} / $updateIntervalMilliSeconds")
            // For example, a last update 90,000,000 ms ago meets the 86,400,000 ms interval, while
            // one 3,600,000 ms ago does not.
            val timeLimitElapsed = elapsedTime >= updateIntervalMilliSeconds
            return@run timeLimitElapsed

        }

        val lastKnownVersionCode = sharedPreferencesDataProvider.getPreferencesForKey("O7Compliance_LastKnownVersionCode").getLong("O7Compliance_LastKnownVersionCode", 0L)
        val currentVersionCode = getVersionCode()
        // Only an increase counts, so a lower or equal version code does not trigger a refresh.
        // Because getVersionCode falls back to 1 and the saved default is 0, a first run with no
        // saved code counts as an upgrade.
        val shouldUpdateDueToVersionCodeChange = if (currentVersionCode > lastKnownVersionCode) {
            Log2.d("app upgrade detected, previous VC = $lastKnownVersionCode, new VC = $currentVersionCode")
            true
        } else {
            false
        }

        val shouldUpdateDueToDebug = params.debug

        // The refresh is skipped only when all four checks agree: the interval has not elapsed,
        // the country equals the saved one, there is no upgrade and there is no debug request.
        if (!isTimeLimitElapsed && didHomeCountryChange && !shouldUpdateDueToVersionCodeChange && !shouldUpdateDueToDebug) {
            Log2.log("ComplianceStateUpdater:shouldUpdateState = FALSE")
            return false
        }
        Log2.log(
            "ComplianceStateUpdater:shouldUpdateState TRUE" +
                " - isTimeLimitElapsed = $isTimeLimitElapsed" +
                ", homeCountry [local - $locallySavedHomeCountryOrNull, native - ${params.homeCountry}]" +
                ", isAppUpgraded = $shouldUpdateDueToVersionCodeChange" +
                ", isRefreshedViaDebug = $shouldUpdateDueToDebug"
        )
        return true
    }

    /**
     * Uses longVersionCode on API 28 and above and the int versionCode below that. Any lookup
     * failure yields 1.
     */
    private fun getVersionCode(): Long {
        return try {
            with(context.packageName) { context.packageManager.getPackageInfoCompat(this).let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong() } }
        } catch (ce: Exception) { 1L }
    }
}
