/*
 * Builds the address of the compliance web page from device, app and settings values. The base
 * page is the remotely stored copy when a shared-preferences flag says one is available; otherwise
 * it is the copy in the app's assets. Query parameters follow, and then a fragment naming the sub
 * page.
 */
package app.preference

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import app.logging.PackageInfoUtils.getPackageInfoCompat
import com.a11.compliance.core.collector.Initiator
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import compliance.state.ComplianceSettingsRepository

class WebBundleUrlBuilder(
    private val subPage: String,
    private val extraParams: Map<String, String>? = mapOf(),
    private val initiator: Initiator? = null,
    private val complianceSettingsRepository: ComplianceSettingsRepository,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
) {

    /** The page of one preference collector, as the settings screen asks for it. */
    constructor(
        collectorId: String,
        initiator: Initiator?,
        settingsRepository: ComplianceSettingsRepository,
        sharedPreferences: SharedPreferencesDataProvider,
    ) : this(collectorId, mapOf(), initiator, settingsRepository, sharedPreferences)

    /**
     * Gives the same result as buildUrl; a new string is built on every call.
     */
    fun build(context: Context): String = buildUrl(context)

    fun buildUrl(context: Context): String {
        // With no selected age range, the uid parameter is sent empty.
        val ageRange = complianceSettingsRepository.selectedAgeRange ?: ""
        // Any orientation other than landscape, including undefined, is sent as portrait; debug
        // carries the test-mode flag as true or false.
        val queryParams = linkedMapOf(
            "os" to "Android",
            "oV" to Build.VERSION.RELEASE,
            "aID" to context.packageName,
            "appVersion" to context.packageManager.getPackageInfoCompat(context.packageName).versionName.orEmpty(),
            "aL" to complianceSettingsRepository.advertisingConfig.appLanguage,
            "sN" to complianceSettingsRepository.advertisingConfig.tertiaryId.orEmpty(),
            "cmV" to "5.1.0",
            "o" to if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                "landscape"
            } else {
                "portrait"
            },
            "uid" to ageRange,
            "debug" to "${complianceSettingsRepository.advertisingConfig.testMode}",
        )

        if (initiator != null) {
            // Added last among the fixed parameters, after debug, since the map keeps insertion
            // order.
            queryParams["iS"] = initiator.name
        }
        // A missing flag reads as false, which selects the bundled assets page.
        val isRemoteWebBundleAvailable = sharedPreferencesDataProvider.getBoolean("O7Compliance_IsRemoteWebBundleAvailable", false)

        val uriBuilder = Uri.parse(
            if (isRemoteWebBundleAvailable) {
                "https://appassets.androidplatform.net/storage/o7compliance/index.html"
            } else {
                "https://appassets.androidplatform.net/assets/o7compliance/index.html"
            }
        ).buildUpon()

        // Extra parameters are appended before the fixed ones, and nothing removes duplicates, so
        // a key present in both appears twice in the query.
        extraParams?.entries?.forEach {
            uriBuilder.appendQueryParameter(it.key, it.value)
        }
        queryParams.forEach {
            uriBuilder.appendQueryParameter(it.key, it.value)
        }

        // A slash is added only if the built string lacks one, then the sub page follows as a
        // fragment; for example, subPage settings gives an address ending in /#/settings.
        return (if (uriBuilder.build().toString().endsWith("/")) {
            uriBuilder.build().toString()
        } else {
            uriBuilder.build().toString() + "/"
        }) + "#/${subPage}"
    }
}
