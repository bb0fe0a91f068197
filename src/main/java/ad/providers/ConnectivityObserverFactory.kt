package ad.providers

/** The ad providers' factories take the app's connectivity observer factory under this name. */
typealias ConnectivityObserverFactory = app.connectivity2.ConnectivityObserverFactory
