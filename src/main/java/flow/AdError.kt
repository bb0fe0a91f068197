package flow

/** An ad or bid failure, as the bidder names it. */
typealias AdError = AdError2
