package compliance.data

/** The compliance record with its stored data and checker factory. */
typealias ComplianceInternalData = compliance2.AdScheduleJsonAdapter
