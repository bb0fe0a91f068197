package ads.callback

/** The consent or age gate state that an adapter's settings hand its filters. */
typealias AdCallbackType = compliance.AgeGateResult
