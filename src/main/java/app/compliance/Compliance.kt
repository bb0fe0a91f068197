package app.compliance

/** The compliance SDK's API as ComponentHolder names it. */
typealias Compliance = com.ixtenix.compliance.api.Compliance
