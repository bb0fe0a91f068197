package selector

/** The selectors' mediation type, by its id. */
typealias SelectorType = ads.mediation.MediationType
