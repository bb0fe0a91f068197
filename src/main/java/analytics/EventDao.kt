package analytics

/** The analytics events DAO (O7AnalyticsEventsDao) under the name FelisDatabase gives it. */
typealias EventDao = com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao
