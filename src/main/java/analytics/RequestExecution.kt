package analytics

/** The analytics events DAO under the name its Room implementation and the repository use. */
interface RequestExecution : EventDao
