package adapter

/** The player screen's header and footer rows: the feed section adapter. */
typealias StaticAdapter = list.PurposeBasis
