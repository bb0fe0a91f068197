package compliance

/** The consent state the ad stack compares with PASSED; the same values as AgeGateResult. */
typealias ComplianceStatus = AgeGateResult
