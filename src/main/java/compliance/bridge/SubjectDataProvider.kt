package compliance.bridge

import app.logging.Log2
import record.ComplianceRecordImpl
import com.a11.compliance.core.data.internal.persistence.model.ComplianceChecks
import com.ixtenix.compliance.api.data.GeneralSubject
import com.ixtenix.compliance.api.data.SubjectData
import com.ixtenix.compliance.api.data.VendorSubject
import R.ComplianceStrategySelector
import com.a11.compliance.api.data.GeneralSubject as InternalGeneralSubject
import com.a11.compliance.api.data.SubjectData as InternalSubjectData
import com.a11.compliance.api.data.VendorSubjectKey as InternalVendorSubject

/**
 * Subject Data Provider
 *
 * Provides birth year and gender data depending on the subject data compliance check.
 */
class SubjectDataProvider(private val facade: ComplianceSdk) : com.ixtenix.compliance.api.data.SubjectDataProvider {

    /**
     * Provides subject data if the subject data compliance check passes, otherwise null is returned.
     *
     * @param requester General or vendor-specific subject.
     *
     * @return Subject data with personal data or null.
     */
    override fun getSubjectData(requester: SubjectData.SubjectVariant): SubjectData? {
        val preferenceController = facade.compliance.getPreferences()

        // Maps the public requester onto the internal subject types so that the check below can
        // branch on them.
        val internalRequester = when (requester) {
            is GeneralSubject -> InternalGeneralSubject
            is VendorSubject -> InternalVendorSubject(requester.vendorId)
        }

        // This cast throws ClassCastException if getPreferences() returns any other
        // implementation.
        val controller = preferenceController as ComplianceRecordImpl
        val complianceChecker = (controller.checkerFactory as ComplianceStrategySelector).selectStrategy()
        // General subjects use the general subject data check. Vendor subjects are checked for
        // their own vendorId.
        val checkResult = when (internalRequester) {
            is InternalGeneralSubject -> complianceChecker.checkInternalUserDataSharing()
            is InternalVendorSubject -> complianceChecker.checkVendor(internalRequester.vendorId)
        }

        // Birth year and gender are read even when the check fails. takeIf then drops them, so the
        // method returns null whenever checkResult.value is false.
        val sharedPreferences = controller.internalSubjectPreferenceData.sharedPreferencesDataProvider
        val birthYear = sharedPreferences.getBirthYear()
        val gender = sharedPreferences.getString("O7Compliance_Gender")
        val subjectData = InternalSubjectData(birthYear, gender)
            .takeIf { checkResult.value }

        // The message is built on every call but written only while Log2.enabled is set.
        val message = "SubjectData = $controller"
        if (Log2.enabled) Log2.fileLogger.enqueue(message)

        // Converts to the public SubjectData type. The result stays null when the check failed.
        return subjectData?.let { SubjectData(it.birthYear, it.gender) }
    }

    /**
     * Retrieves the user's home country code stored in shared preferences.
     *
     * @return The stored home country code.
     */
    override fun getCountryCode(): String? {
        val preferenceController = facade.compliance.getPreferences() as ComplianceRecordImpl
        val preferenceDataProvider = preferenceController.internalSubjectPreferenceData.sharedPreferencesDataProvider
        val homeCountryCode = preferenceDataProvider.getString("O7Compliance_HomeCountry")

        return homeCountryCode
    }

    /**
     * Retrieves the name of the currently active privacy regulation.
     *
     * @return The regulation name, or "DEFAULT" if no active regulation is found.
     */
    override fun getRegionCode(): String {
        val preferenceController = facade.compliance.getPreferences() as ComplianceRecordImpl
        val regulationData = preferenceController.dataController.getData().config
        val activeRegulation = regulationData.activeRegulation

        return activeRegulation?.name ?: "DEFAULT"
    }

    /**
     * Returns the result of the age limit compliance check.
     *
     * @return The check result, or null if it can't be determined.
     */
    override fun isMinor(): Boolean? {
        val preferenceController = facade.compliance.getPreferences() as ComplianceRecordImpl
        val complianceChecker = (preferenceController.checkerFactory as ComplianceStrategySelector).selectStrategy()

        // May return null, so callers must treat "unknown" separately from false.
        return complianceChecker.isCheckPassed(ComplianceChecks.AGE_LIMIT_PASSED)
    }

}
