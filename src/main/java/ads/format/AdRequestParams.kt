package ads.format

import consent.ConsentStatus

/**
 * The request an ad is loaded for: the advertiser that bid for it, its id and whether the bid is a
 * test, and what the ad network is told about the user (personalized ads, consent, the child and
 * under-age tags), which the proxy adapters set.
 */
data class AdRequestParams(
    val advertiserName: String? = null,
    val advertiserId: String? = null,
    val isTest: Boolean = false,
    val personalizedAds: Boolean = false,
    val consentStatus: ConsentStatus = ConsentStatus.UNKNOWN,
    val tagForChildDirectedTreatment: Boolean = false,
    val tagForUnderAgeOfConsent: Boolean = false,
)
