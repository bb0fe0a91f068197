package compliance.update

/** The compliance SDK facade's names for the state update parts. */
internal typealias UpdateStep = app.compliance.update.BaseStateUpdater

internal typealias ComplianceUpdateManager = app.compliance.iab.StateUpdateController

internal typealias ConsentUpdater = app.compliance.iab.IabDataVisibilityUpdater
