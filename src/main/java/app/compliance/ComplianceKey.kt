package app.compliance

/** The compliance values a result listener hears about, as the game wall's compliance manager names them. */
typealias ComplianceKey = app.compliance.model.ComplianceCheckValue
