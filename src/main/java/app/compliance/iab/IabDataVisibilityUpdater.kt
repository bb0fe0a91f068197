package app.compliance.iab

import advertising.AdvertisingIdClient2
import advertising.AdvertisingIdInfo
import compliance.checks.VendorComplianceRules as PrivateGroupChecker
import compliance.checks.TcfComplianceChecker as PublicGroupChecker
import compliance.BaseComplianceRules as ConsentChecker
import R.ComplianceStrategySelector as CheckerFactory
import app.logging.Log2
import compliance.persistence.PersistenceDataController
import com.a11.compliance.core.analytics.ComplianceMode
import com.a11.compliance.core.data.internal.persistence.model.ComplianceModuleConfig
import com.a11.compliance.core.data.internal.sharedpreferences.GroupVisibility
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferenceGroup
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Updates the ccpa privacy string or gdpr consent string visibility according to
 * the relevant privacy string regulation.
 */
internal class IabDataVisibilityUpdater constructor(
    val advertisingIdInfoManager: AdvertisingIdClient2,
    val checkerFactory: CheckerFactory,
    val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    val persistenceDataController: PersistenceDataController
) : CoroutineScope {
    /**
     * This is a plain Job, so a failure in any coroutine launched here cancels it, and later
     * launches will not run.
     */
    val job = Job()

    /**
     * All launched work runs on Dispatchers.Default under the single shared job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    /**
     * Migrates the iab us privacy string to the private shared preferences.
     */
    fun migrateCcpaPrivacyString() {
        if (Log2.enabled) {
            Log2.fileLogger.log("IabDataVisibilityUpdater migrateCcpaPrivacyString - visibility = PRIVATE")
        }
        val group = SharedPreferenceGroup.IAB_US_PRIVACY_STRING
        val visibility = GroupVisibility.PRIVATE
        val provider = sharedPreferencesDataProvider
        // The US privacy string is always moved with PRIVATE visibility, whatever the caller's
        // context.
        provider.migrateGroup(provider.publicSharedPreferences, provider.privateSharedPreferences, provider.specificSharedPrefs, group, visibility)
    }

    /**
     * Migrates the iab tcf between public and private shared preferences.
     *
     * @param visibility determines visibility of the iab tcf
     */
    fun migrateGdprTcf(visibility: GroupVisibility) {
        val message = "IabDataVisibilityUpdater migrateGdprTcf - visibility = ${visibility.name}"
        if (Log2.enabled) {
            Log2.fileLogger.log(message)
        }
        val group = SharedPreferenceGroup.IAB_TCF
        val provider = sharedPreferencesDataProvider
        // Unlike the US privacy string, the TCF group's target visibility comes from the caller.
        provider.migrateGroup(provider.publicSharedPreferences, provider.privateSharedPreferences, provider.specificSharedPrefs, group, visibility)
    }

    /**
     * It refreshes the visibility for iab privacy behaviour.
     *
     * It starts a coroutine, which reads the system opt-out from the advertising id info and
     * then migrates the data on the main thread.
     */
    fun update() {
        if (Log2.enabled) {
            Log2.fileLogger.log("IabDataVisibilityUpdater - update")
        }

        // This returns immediately, and the migration happens later on this scope.
        launch {
            val optIn: Boolean = !isSystemOptOut()

            val complianceModuleConfig: ComplianceModuleConfig = persistenceDataController.getData().config

            // VisibilityMigration supplies the block run on the main thread, given the computed
            // opt-in flag.
            withContext(Dispatchers.Main, VisibilityMigration(this@IabDataVisibilityUpdater, optIn))
        }
    }

    /**
     * Returns true if the checker reports the age limit as passed.
     */
    internal fun isAgeLimitPassed(checker: ConsentChecker): Boolean {
        return checker.checkAgeLimitPassed().value
    }

    /**
     * Returns true if limit ad tracking is enabled in the advertising id info.
     */
    private suspend fun isSystemOptOut(): Boolean {
        // The advertising id is fetched on the client's own dispatcher, not on Default or Main.
        val advertisingIdInfo: AdvertisingIdInfo? = withContext(advertisingIdInfoManager.defaultDispatcher) {
            advertisingIdInfoManager.getAdvertisingIdInfo()
        }
        // Missing advertising id info counts as not opted out, so update() treats the user as
        // opted in.
        return advertisingIdInfo?.isLimitAdTrackingEnabled ?: false
    }

    internal fun isUnprotectedMode(): Boolean {
        // This is true only for exactly UNPROTECTED, and any other mode returns false.
        return sharedPreferencesDataProvider.getComplianceMode() == ComplianceMode.UNPROTECTED
    }

    /**
     * Migrates both the iab tcf and the iab us privacy string.
     */
    internal fun migrateAll(visibility: GroupVisibility) {
        // TCF migrates first with the given visibility, then the US privacy string, which always
        // goes PRIVATE.
        migrateGdprTcf(visibility)
        migrateCcpaPrivacyString()
    }

    /**
     * Migrates the iab data with the visibility that belongs to the type of the checker.
     */
    internal fun migrateBasedOnChecker(checker: ConsentChecker) {
        val message = "IabDataVisibilityUpdater migrateBasedOnChecker - checker = ${checker::class.simpleName}"
        if (Log2.enabled) {
            Log2.fileLogger.log(message)
        }
        // Only a PublicGroupChecker makes the data public, and every other checker type falls back
        // to PRIVATE.
        when (checker) {
            is PublicGroupChecker -> migrateAll(GroupVisibility.PUBLIC)
            is PrivateGroupChecker -> migrateAll(GroupVisibility.PRIVATE)
            else -> migrateAll(GroupVisibility.PRIVATE)
        }
    }
}
