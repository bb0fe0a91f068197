package logging

/** The logger of an ad unit's format, as the Navidad facade names it. */
typealias LogMarkers = app.adtypes.AdUnitMapper
