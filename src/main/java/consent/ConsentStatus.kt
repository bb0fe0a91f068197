package consent

/** The user's consent: none yet, given or refused (the value the ad filters compare with AgeGateResult). */
typealias ConsentStatus = compliance.AgeGateResult
