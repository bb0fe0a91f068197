/*
 * Runs one config step for the manager's owner: mode 0 starts compliance, and any other mode
 * collects preferences, as the mode 1 posted by tryStartCollection does.
 */
package app.compliance2

import app.services2.ComponentHolder

class ComplianceTask(val manager: ComplianceManager, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> ComponentHolder.getConfig().startCompliance(manager.owner)
            else -> ComponentHolder.getConfig().collectPreferences(manager.owner)
        }
    }
}
