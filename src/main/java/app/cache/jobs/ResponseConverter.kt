package app.cache.jobs

/** The name the icon repository gives the request environment, [PurposeBasis]. */
typealias ResponseConverter = PurposeBasis
