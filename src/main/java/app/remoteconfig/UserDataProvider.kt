/*
 * Collects app and user details into DTOs. getUserData turns the consent gender into an ordinal,
 * adds a country override and anti-addiction data, and calls checkExternalTrackers on analytics
 * before it returns PostUserData. getAppData pairs the installer package with the app's first
 * signature hash.
 */
package app.remoteconfig

import android.content.Context
import app.analytics.Analytics
import app.compliance.scanner.EnvironmentInfo
import app.compliance.scanner.EnvironmentInfo2
import app.config2.ScreenController
import app.continuation.ContinuationMarker
import app.country.CountryManager
import app.util2.Utils
import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.compliance.api.data.GeneralSubject
import com.ixtenix.felis.core.config.dto.AppData
import com.ixtenix.felis.core.config.dto.PostAntiAddictionData
import com.ixtenix.felis.core.config.dto.PostUserData
import kotlinx.coroutines.CoroutineDispatcher

class UserDataProvider(
    private val context: Context,
    private val environmentInfo: EnvironmentInfo,
    internal val config: AppConfig,
    private val countryManager: CountryManager,
    internal val installedApps: InstalledAppsDeps,
    private val analytics: Analytics,
    private val compliance: ScreenController,
    private val antiAddiction: ContinuationMarker,
    internal val dispatcher: CoroutineDispatcher
) {
    suspend fun getAntiAddictionData(): PostAntiAddictionData? {
        // Only a null result passes this cast
        return antiAddiction.getConsent() as PostAntiAddictionData?
    }

    fun getAppData(): AppData {
        val packageName = context.packageName
        // Null when no signature hash is returned.
        val packageValue = Utils.getSignatureHashes(context, packageName).firstOrNull() as String?
        return AppData((environmentInfo as EnvironmentInfo2).installerPackage, packageValue)
    }

    suspend fun resolveUserCountry(): String? {
        // With the country flag off, no stored or current country is read.
        if (!countryManager.isCountryFlagEnabled()) {
            return null
        }
        val saved = countryManager.readStoredCountryCode()
        val current = countryManager.fetchCountryCode()
        // Only a non-empty stored code that differs from the fetched one is returned. A stored DE
        // with a fetched FR gives DE, while FR with FR gives null.
        return if (saved != null && saved.isNotEmpty() && saved != current) {
            saved
        } else {
            null
        }
    }

    suspend fun getUserData(): PostUserData {
        val consent = compliance.getConsent().getSubjectData(GeneralSubject)
        val rawGender = consent?.gender
        // First gender whose lowercase name starts with the stored value
        val gender = if (rawGender != null) {
            // The match is a case-insensitive prefix match in entry order; a value that matches no
            // name falls back to Undefined.
            SubjectData.Gender.entries.firstOrNull { entry ->
                entry.name.lowercase().startsWith(rawGender.lowercase())
            } ?: SubjectData.Gender.Undefined
        } else {
            SubjectData.Gender.Undefined
        }
        // The ordinal is sent, so reordering the Gender entries changes the value.
        val genderValue = gender.ordinal
        val country = resolveUserCountry()
        analytics.checkExternalTrackers()
        val antiAddiction = getAntiAddictionData()
        return PostUserData(
            ageGateGender = genderValue,
            userChosenCountryCode = country,
            puaFirebaseTrackingId = null,
            antiAddictionUserGridData = antiAddiction
        )
    }
}
