package adresults

/** An ad unit's storage of results, as the facade reads the stored ad from it. */
typealias AdResultStore = storage.AdPlacementConfig
