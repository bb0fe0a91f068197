package ad.selection

/** An ad unit as the native loader flags it stopped or runs its request. */
typealias StoppableAdInstance = AdInstance
