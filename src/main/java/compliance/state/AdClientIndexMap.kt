package compliance.state

/** Reads the stored limit-ad-tracking flag; with none stored, limited tracking is assumed on. */
class AdClientIndexMap(private val manager: ComplianceStateManager) {

    fun run(): Boolean =
        manager.sharedPreferenceDataProvider.getBoolean("O7Compliance_CachedLimitAdTrackingEnabled", true)
}
