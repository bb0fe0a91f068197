/*
 * Keeps, per ad network name, a one-time decision on interest-based ads and builds the request
 * info that the adapters pass to SDK initialization. The first updateIbaState call for a network
 * settles its state as true or false, and later calls leave it unchanged. getIbaState returns null
 * for a network that was never updated. One HashMap in this object is shared by every adapter.
 */
package app.ads11

import ad.adapter.callback.IbaState
import ads.navidad.loaders.AppServices
import app.ads.model.AdRequestInfo
import app.adconfig.ComplianceStatusProvider
import app.adconfig.ConsentStatus
import app.adconfig.LegislationService
import java.util.HashMap

/**
 * Per-network IBA state cache and ad request helpers.
 */
internal object IbaStates {
    private val stateByNetwork = HashMap<String, IbaState>()

    fun getIbaState(adNetwork: String): IbaState? = stateByNetwork[adNetwork]

    fun buildAdRequestInfo(adNetwork: String, personalized: Boolean, legislation: LegislationService): AdRequestInfo {
        // This cast throws ClassCastException if the legislation service does not implement
        // ComplianceStatusProvider.
        val consentStatusProvider = legislation as ComplianceStatusProvider

        // Child-directed tagging is on for any consent status other than PASSED. Under-age tagging
        // is on unless personalized is true and the network allows IBA, so personalized=true with
        // ibaAllowed=false gives true.
        return AdRequestInfo(
            personalizedAds = personalized,
            consentStatus = consentStatusProvider.getConsentStatus(),
            tagForChildDirectedTreatment = consentStatusProvider.getConsentStatus() != ConsentStatus.PASSED,
            tagForUnderAgeOfConsent = !(personalized && consentStatusProvider.getAdNetworkRestrictions(adNetwork).ibaAllowed)
        )
    }

    fun updateIbaState(adNetwork: String, appServices: AppServices, personalized: Boolean) {
        if (!stateByNetwork.containsKey(adNetwork)) {
            stateByNetwork[adNetwork] = IbaState.IBA_NOT_SET
        }

        // A settled state is final, so later changes in consent or in the flag do not alter it.
        if (stateByNetwork[adNetwork] != IbaState.IBA_NOT_SET) {
            return
        }

        val consentStatusProvider = appServices.legislation as ComplianceStatusProvider
        val shouldSetIbaTrue = consentStatusProvider.getAdNetworkRestrictions(adNetwork).ibaAllowed && personalized
        stateByNetwork[adNetwork] = if (shouldSetIbaTrue) IbaState.IBA_SET_TO_TRUE else IbaState.IBA_SET_TO_FALSE
    }
}
