package app.adconfig

/** The user's consent as the ad stack reads it from the legislation service. */
typealias ConsentStatus = consent.ConsentStatus
