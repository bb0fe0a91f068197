package ad.providers

import app.connectivity2.ConnectivityObserver
import app.lifecycle.PerformanceTracker

/** What the ads graph's DataProvider hands on: the app's connectivity observer. */
typealias ConnectivityObserverProvider = javax.inject.Provider<ConnectivityObserver>

/** What the ads graph's SettingsProvider hands on: the app's performance tracker. */
typealias PerformanceTrackerProvider = javax.inject.Provider<PerformanceTracker>
