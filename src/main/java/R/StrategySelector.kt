package R

import compliance.BaseComplianceRules

/** Chooses the compliance checker for the active regulation. */
interface StrategySelector {
    fun selectStrategy(): BaseComplianceRules
}
