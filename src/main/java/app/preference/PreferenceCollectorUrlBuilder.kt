package app.preference

/** The consent page address of a preference collector, as the SDK facade names its builder. */
typealias PreferenceCollectorUrlBuilder = WebBundleUrlBuilder
