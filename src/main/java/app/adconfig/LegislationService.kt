package app.adconfig

import app.config2.ScreenController
import consent.ConsentRegion
import consent.ConsentStatus

/**
 * What the ad stack asks the compliance module: consent, region, a subject's data and a
 * network's restrictions (ComplianceStatusProvider gives the last two their types).
 */
interface LegislationService {
    /** The compliance module the answers come from. */
    val compliance: ScreenController

    fun getConsentStatus(): ConsentStatus

    fun getJurisdiction(): ConsentRegion

    fun getSubjectInfo(adNetwork: String): Any

    fun getAdNetworkRestrictions(adNetwork: String): Any
}

typealias ComplianceChecker = LegislationService
