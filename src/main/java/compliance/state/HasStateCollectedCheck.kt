/*
 * Gives false whenever the collector controller cannot collect, and otherwise the stored
 * collected-state flag, which is false when it was never written.
 */
package compliance.state

class HasStateCollectedCheck(private val manager: ComplianceStateManager) {

    fun run(): Boolean {
        if (!manager.preferenceCollectorController.canCollect()) return false
        val stateCollected =
            manager.sharedPreferenceDataProvider.getBoolean(
                "O7Compliance_HasStateBeenCollected",
                false,
            )
        if (stateCollected) return true
        return false
    }
}
