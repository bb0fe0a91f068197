package analytics

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent

/** One batch of analytics events to send: read when the sending starts. */
typealias AnalyticsEventsBatch = suspend () -> List<O7AnalyticsEvent>
