package connectivity

/** The connectivity observer the ad controllers are handed, under the package they import it from. */
typealias ConnectivityObserver = app.connectivity2.ConnectivityObserver
