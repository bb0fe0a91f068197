package app.preference

/** The compliance SDK's change tracker: a ConnectivityObserver built from the compliance record. */
internal typealias ComplianceResultProvider = ConnectivityObserver
