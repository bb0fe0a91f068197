package model

/** The compliance state's name for a changed compliance check value. */
typealias PreferenceChange = app.compliance.model.ComplianceCheckValue
