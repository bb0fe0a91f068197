package ads.core.lifecycle

/** A network adapter provider that the app hands to the ad settings; init registers each one. */
typealias AdProviderProxyFactory = ads2.AdProvider
