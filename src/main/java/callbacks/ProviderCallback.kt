package callbacks

/** Told the id of the ad provider that an ad event came from. */
typealias ProviderCallback = (providerId: String) -> Unit
