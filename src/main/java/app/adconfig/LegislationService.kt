package app.adconfig

import consent.ConsentRegion
import consent.ConsentStatus

/**
 * What the ad stack asks the compliance module: consent, region, a subject's data and a
 * network's restrictions (ComplianceStatusProvider gives the last two their types).
 */
interface LegislationService {
    fun getConsentStatus(): ConsentStatus

    fun getJurisdiction(): ConsentRegion

    fun getSubjectInfo(adNetwork: String): Any

    fun getAdNetworkRestrictions(adNetwork: String): Any
}

typealias ComplianceChecker = LegislationService
