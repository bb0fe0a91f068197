package ad.providers

/**
 * The ad providers' factories take the connectivity observer's provider under this name: the one
 * AppComponent hands them, DataProvider (the network config's observer).
 */
typealias ConnectivityObserverFactory = DataProvider
