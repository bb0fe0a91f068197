package media

/** The media events of a measured video ad session. */
typealias AdSessionTracker = r3.b_2
