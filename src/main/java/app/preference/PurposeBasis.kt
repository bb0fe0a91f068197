package app.preference

/** The preference collection's listener, as its controller names it. */
typealias PurposeBasis = PreferenceCollectionCallbacks
