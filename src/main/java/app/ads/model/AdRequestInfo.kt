package app.ads.model

import consent.ConsentStatus

/** What an ad network's request is told about the user: personalized ads, consent and the child and under-age tags. */
data class AdRequestInfo(
    val personalizedAds: Boolean,
    val consentStatus: ConsentStatus,
    val tagForChildDirectedTreatment: Boolean,
    val tagForUnderAgeOfConsent: Boolean,
)
