package app.compliance

/** The compliance API under the name the component holder uses. */
typealias Compliance = com.ixtenix.compliance.api.Compliance
