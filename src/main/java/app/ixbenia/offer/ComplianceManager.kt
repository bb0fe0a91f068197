package app.ixbenia.offer

import ad.block.BlockSupplier
import android.content.Context
import androidx.lifecycle.Observer
import app.compliance.ComplianceKey
import app.compliance.SubjectContext
import app.compliance.scanner.EnvironmentInfo2
import app.compliance.scanner.ModuleInterface
import app.config.ConfigBase
import app.config.DefaultConfig
import app.config.OptionalConfig
import app.config2.ResultListener
import app.config2.ScreenController
import app.country.CountryManager
import app.lifecycle.PerformanceTracker
import app.remoteconfig.AppConfig
import consent.ConsentRecord
import java.util.ArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Listens for config changes and compliance results, resolving the country code and passing the
 * resulting subject context on.
 */
class ComplianceManager(
    val context: Context,
    val countryManager: CountryManager,
    val config: AppConfig,
    val compliance: ScreenController,
    val consentStore: ConsentRecord,
    val fetcher: ModuleInterface,
    val performanceTracker: PerformanceTracker,
    val mainDispatcher: CoroutineDispatcher,
    val scope: CoroutineScope
) : Observer<ConfigBase>, ResultListener {

    /**
     * Joins the compliance SDK's results (age limit) to this manager and sets the SDK up (ad.block.BlockSupplier's
     * last branch), timed as a span; the start-up calls it once.
     */
    fun initialize() {
        // The compliance SDK's setup (ad.block.BlockSupplier's last branch), which nothing else starts (guess).
        performanceTracker.trackSpan("ComplianceInit", BlockSupplier(this, 12))
        compliance.addListener(this)
    }

    /** Refreshes the config when the age-limit result is among the reported keys. */
    override fun onResults(keys: ArrayList<*>) {
        if (keys.contains(ComplianceKey.CURRENT_APP_AGE_LIMIT_PASSED_VALUE)) {
            // onResults does not suspend, so the fetch and refresh run in a coroutine on scope.
            scope.launch {
                ComplianceChangeCoroutine(this@ComplianceManager).change()
            }
        }
    }

    /** Resolves the country code for default and optional configs. */
    override fun onChanged(value: ConfigBase) {
        when (value) {
            is DefaultConfig, is OptionalConfig -> scope.launch {
                ConsentCheckCoroutine(value, this@ComplianceManager).check()
            }

            else -> Unit
        }
    }

    /**
     * Start and finish callbacks need no work here.
     */
    override fun onStart2() = Unit

    override fun onFinish() = Unit

    /** Resolves the country once the compliance SDK is set up: the fetched one, else the stored consent country. */
    suspend fun checkCountry() = CountryCheckCoroutine(this).check()

    /** Builds the subject context from the uid and the country code and hands it over on the main dispatcher. */
    suspend fun resolveCountryCode(countryCode: String?) {
        // Throws ClassCastException if fetcher is not an EnvironmentInfo2; the uid may be null.
        val uid = (fetcher as EnvironmentInfo2).getUid() as String?
        val contentRatingCode =
            countryCode ?: countryManager.getCountryCodeOrDefault()
        val info = SubjectContext(
            uid,
            contentRatingCode
        )
        // The event runs on mainDispatcher, and this call suspends until it returns.
        withContext(mainDispatcher) {
            (OfferEventLambda(info, this@ComplianceManager, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
