package app.compliance.scanner

import app.lazy.support.UnitValue

class ComplianceWaiter(
    private val repository: ComplianceScanner,
) {

    /**
     * Waits for the compliance check to complete.
     */
    suspend fun invoke(): Any {
        repository.waitForCompliance()
        // Only completion matters; the returned value carries nothing.
        return UnitValue.INSTANCE
    }
}
