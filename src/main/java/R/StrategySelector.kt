package R

import compliance.BaseComplianceRules

/** Picks the compliance checker of the stored regulation; a new one on every call. */
interface StrategySelector {
    fun selectStrategy(): BaseComplianceRules
}

/** The name the compliance data and listeners give [StrategySelector]. */
typealias CheckerFactory = StrategySelector
