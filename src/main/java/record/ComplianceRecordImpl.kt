package record

/** The compliance record: the subject's preference data, the stored compliance data and the checker factory. */
typealias ComplianceRecordImpl = compliance2.AdScheduleJsonAdapter
