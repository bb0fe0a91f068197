package app.callbacks

/** The install follow-up of a shown creative (tracking.InstallTracker) under the name showing a news builds it by. */
typealias ResultCallback = tracking.InstallTracker
