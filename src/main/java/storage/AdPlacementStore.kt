package storage

/** A unit's storage under the name the interstitial controller moves results between storages by. */
typealias AdPlacementStore = AdPlacementConfig
