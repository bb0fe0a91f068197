package app.async

/** The ad code's task executor, as the ad adapters name it. */
typealias TaskExecutorService = AdConfig2
