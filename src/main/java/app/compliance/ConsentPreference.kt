package app.compliance

/** A compliance check whose value changed, as the listeners' notice names it. */
typealias ConsentPreference = app.compliance.model.ComplianceCheckValue
