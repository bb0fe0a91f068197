package app.media

import ads.config.ResourceSource
import app.compliance.model.ComplianceCheckResult
import app.compliance.model.VendorInfo
import compliance.bridge.ComplianceCheckMapper
import compliance.bridge.ComplianceSdk
import compliance.state.ComplianceStateManager

// The compliance SDK's checks under the names the SDK's provider registry (MediaSaver kind 22)
// calls them by; the consent types they answer are those of ComplianceManager.hasConsent.

/** The rules of the current compliance strategy. */
internal fun ComplianceStateManager.checker(): ResourceSource = createChecker()

/** The mapper from the SDK's check results to the app's (it holds no state). */
internal val ComplianceSdk.mapper: ComplianceCheckMapper get() = ComplianceCheckMapper()

internal fun ComplianceCheckMapper.toCheckResult(result: ComplianceCheckResult) = toComplianceCheckResult(result)

@Suppress("UNCHECKED_CAST")
internal val VendorInfo.value: Map<String, Any?> get() = infoMap as Map<String, Any?>

internal fun ResourceSource.getButton(vendor: String?): ComplianceCheckResult = checkVendor(vendor)

internal fun ResourceSource.getLabel(vendor: String): VendorInfo = getSharingParameters(vendor)

/** THIRD_PARTY_ANALYTICS */
internal fun ResourceSource.getTexture(vendor: String?): ComplianceCheckResult = checkThirdPartyAnalytics(vendor)

/** THIRD_PARTY_USER_ACCOUNT */
internal fun ResourceSource.getMusic(provider: String?): ComplianceCheckResult = checkThirdPartyAccount(provider)

/** INTEREST_BASED_ADS */
internal fun ResourceSource.getEffect(vendor: String?): ComplianceCheckResult = checkInterestBasedAds(vendor)

internal fun ResourceSource.getDefault(): ComplianceCheckResult = checkAdvertisingIdSharing()

/**
 * Whether the app may work with the user's data at all (privacy consent passed, or not asked for): the check
 * that passes before the first evaluation, which the installed-apps scan of the config request waits for.
 */
internal fun ResourceSource.getCurrent(): ComplianceCheckResult = checkAllowed()

internal fun ResourceSource.getBackground(sourceVendor: String): ComplianceCheckResult = checkExternalAppRedirection(sourceVendor)

/** RATE_APP */
internal fun ResourceSource.getIcon(): ComplianceCheckResult = checkRateApp()

/** IN_APP_PURCHASES */
internal fun ResourceSource.getOverlay(): ComplianceCheckResult = checkInAppPurchases()

/** NON_KIDS_CONTENT */
internal fun ResourceSource.getSprite(): ComplianceCheckResult = checkNonKidsContent()

internal fun ResourceSource.getExtra(): ComplianceCheckResult = checkInternalUserDataSharing()
