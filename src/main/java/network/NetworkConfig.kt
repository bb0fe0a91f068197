package network

/** The consent status an ad adapter reads from the legislation service when it is built. */
typealias NetworkConfig = app.adconfig.ConsentStatus
