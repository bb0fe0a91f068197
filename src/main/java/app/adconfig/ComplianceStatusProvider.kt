package app.adconfig

import com.ixtenix.compliance.api.data.VendorSubject
import app.config2.ScreenController
import app.compliance.FailReason
import consent.ConsentRegion
import consent.ConsentStatus
import app.billing7.BillingConnection
import app.promo.ImmutableMapBuilder
import java.util.Calendar

class ComplianceStatusProvider(override val compliance: ScreenController) : ComplianceChecker {
    override fun getConsentStatus(): ConsentStatus {
        return when (compliance.getConsent().getValue()) {
            null -> ConsentStatus.UNKNOWN
            true -> ConsentStatus.PASSED
            false -> ConsentStatus.FAILED
        }
    }

    /** The consent status and region under the names the RTB request steps read. */
    @get:JvmName("consentStatusValue")
    val consentStatus: ConsentStatus get() = getConsentStatus()

    @get:JvmName("jurisdictionValue")
    val jurisdiction: ConsentRegion get() = getJurisdiction()

    override fun getJurisdiction(): ConsentRegion {
        return try {
            // An unknown region name, or any error while reading it, gives NONE.
            ConsentRegion.valueOf(compliance.getConsent().getRegionCode())
        } catch (e: Throwable) {
            ConsentRegion.NONE
        }
    }

    override fun getSubjectInfo(adNetwork: String): ImmutableMapBuilder {
        var birthYear: Int = -1
        var gender: Char? = null
        compliance.getConsent().getSubjectData(
            VendorSubject(adNetwork)
        )?.let {
            // Only the first character of gender is kept. Without subject data or gender, toString
            // gives the text "null".
            gender = it.gender?.first()
            birthYear = it.birthYear ?: -1
        }

        return ImmutableMapBuilder(0).apply {
            this.age = null
            this.birthYear = birthYear
            this.gender = gender.toString()

            // Age is set only for a positive birth year. It is the calendar year minus the birth
            // year, ignoring month and day.
            if (birthYear > 0) {
                this.age = (Calendar.getInstance().get(Calendar.YEAR) - birthYear).toString()
            }
        }
    }

    override fun getAdNetworkRestrictions(adNetwork: String): BillingConnection {
        val registry = compliance.getComplianceChecker()
        val option = registry.getEffect(adNetwork)
        val vendor = registry.getLabel(adNetwork)
        val regulation = getJurisdiction()

        // Regions are matched by their declaration order in ConsentRegion
        val restriction = if (regulation == ConsentRegion.NONE) {
            "no-regulation-configuration"
        } else {
            when (option.failReason) {
                // A null restriction means the network has no failure reason.
                null -> null
                FailReason.APP_PROTECTED_MODE_ACTIVE -> "app-protected-mode"
                FailReason.REMOTE_PROTECTED_MODE_ACTIVE -> "remote-protected-mode"
                // The ordinals 1, 2, 3, 4 and 5 come from the order of ConsentRegion. Reordering
                // that enum silently changes which text is chosen.
                FailReason.APP_CONSENT_NOT_GIVEN -> when (regulation.ordinal) {
                    1 -> "no-ccpa-consent"
                    2, 5 -> "iba-opt-out-settings"
                    else -> "other"
                }
                FailReason.SYSTEM_CONSENT_NOT_GIVEN -> "iba-opt-out-phone"
                FailReason.COMPLIANCE_CHECK_AGE_LIMIT_NOT_PASSED -> "age-gate-failed"
                FailReason.VENDOR_CONSENT_NOT_GIVEN -> when (regulation.ordinal) {
                    3 -> "no-gdpr-consent"
                    4 -> "no-lgpd-consent"
                    else -> "other"
                }
                FailReason.VENDOR_AGE_LIMIT_NOT_PASSED -> "vendor-age-gate-failed"
            }
        }

        return BillingConnection(8, false).apply {
            this.value = option.value
            this.restriction = restriction
            this.vendorInfo = vendor.infoMap
        }
    }

}
